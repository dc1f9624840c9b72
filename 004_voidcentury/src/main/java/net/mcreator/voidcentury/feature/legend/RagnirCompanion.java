/*
 * Turns the Ragnir hammer into a summoned companion mob, handled by Forge event handlers that
 * share state only through the mob's persistent data. Sneak-using the hammer spawns the mob,
 * writes the owner's UUID and the saved hammer stack into that data, and empties the player's
 * hand; isCompanion later recognises the mob by that UUID entry. Owner interaction or the mob's
 * death turns the stored stack back into an item, so the hammer survives summon and return. Other
 * handlers block player targeting and owner-companion damage, and a once-per-second tick picks
 * targets and keeps the mob near its owner.
 */
package net.mcreator.voidcentury.feature.legend;

import java.util.UUID;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.ability.AnimatedMonster;
import net.mcreator.voidcentury.ability.LegendWeaponItem;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * RAGNIR COMPANION
 *
 * Shift + right-click with the Ragnir Hammer summons a companion mob.
 * The companion follows its owner, never targets players, hunts the
 * owner's attackers and nearby enemies, and drops its hammer on death.
 *
 * Right-click your own companion to take the hammer back.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RagnirCompanion {

    private static final String OWNER_TAG = "voidcentury_ragnir_owner";
    private static final String HAMMER_TAG = "voidcentury_ragnir_hammer";

    /**
     * Radius around the owner used both for the direct-threat check and for the enemy search box.
     */
    private static final double SEARCH_RANGE = 20.0;
    private static final double WALK_DISTANCE = 10.0;
    /**
     * Beyond this many blocks the companion is teleported; between WALK_DISTANCE and this it paths
     * toward the owner when it has no target.
     */
    private static final double TELEPORT_DISTANCE = 40.0;

    private RagnirCompanion() {}

    /**
     * Only AnimatedMonster instances carrying an owner UUID entry count, so other mobs of that
     * class are unaffected; a null entity fails the instanceof test and returns false.
     */
    public static boolean isCompanion(Entity entity) {
        return entity instanceof AnimatedMonster
                && entity.getPersistentData().m_128403_(StringDecoder.lookup(1858));
    }

    /**
     * Callers check isCompanion first, so the UUID entry is present when this is read.
     */
    private static UUID getOwnerUuid(Entity entity) {
        return entity.getPersistentData().m_128342_(StringDecoder.lookup(1858));
    }

    private static boolean isRagnirHammer(ItemStack stack) {
        return stack.m_41720_() instanceof LegendWeaponItem r
                && r.type == LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER;
    }

    // ================================================================
    // SUMMON COMPANION FROM HAMMER (shift + right-click)
    // ================================================================

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        // A plain right-click with the hammer, or a sneaking use of any other item, falls through
        // to normal item use.
        if (!player.m_6144_() || !isRagnirHammer(stack)) return;
        // Cancelling before the server-side check makes the client report success as well, so the
        // hammer's own use action is replaced on both sides.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The look vector is scaled by 3 horizontally with y zeroed: looking straight along +x
        // from (0,64,0) gives a spawn at (3,64,0), while looking steeply up or down brings it
        // closer.
        Vec3 spawnPos = player.m_20182_().m_82549_(
                player.m_20154_().m_82542_(3, 0, 3));
        Mob companion = (Mob) ((EntityType<?>) BbMobs.RAGNIR.get()).m_262496_(serverLevel,
                BlockPos.m_274446_(spawnPos), MobSpawnType.MOB_SUMMONED);
        // If spawning fails the method stops before the hand is cleared, so the player keeps the
        // hammer.
        if (companion == null) return;

        CompoundTag data = companion.getPersistentData();
        data.m_128362_(StringDecoder.lookup(1858), player.m_20148_());
        // The whole stack is saved with its tag, so reclaiming or a death drop restores the same
        // hammer.
        data.m_128365_(StringDecoder.lookup(1859), stack.m_41739_(new CompoundTag()));

        // Marked persistent so the summoned mob is not despawned.
        companion.m_21530_();

        companion.m_146922_(player.m_146908_());
        // The hand is emptied only after the stack has been copied into the mob's data.
        player.m_21008_(event.getHand(), ItemStack.f_41583_);

        serverLevel.m_5594_(null, companion.m_20183_(),
                SoundEvents.f_11949_, SoundSource.NEUTRAL, 1.0F, 0.6F);

        player.m_5661_(Component.m_237115_(StringDecoder.lookup(1860))
                .m_130940_(ChatFormatting.AQUA), true);
    }

    // ================================================================
    // RECLAIM HAMMER FROM COMPANION (owner only, right-click)
    // ================================================================

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        Player player = event.getEntity();
        // The interact event can fire once per hand; handling only the main hand keeps this to one
        // run per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (player.m_9236_().m_5776_()) return;
        if (!isCompanion(target)) return;
        // Clicks by other players fall through, so only the owner can take the hammer back.
        if (!getOwnerUuid(target).equals(player.m_20148_())) return;

        ItemStack hammer = ItemStack.m_41712_(
                target.getPersistentData().m_128469_(StringDecoder.lookup(1859)));
        target.m_146870_();
        // If the inventory has no room, the hammer is dropped at the player instead of being lost.
        if (!player.m_150109_().m_36054_(hammer))
            player.m_36176_(hammer, false);

        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0F, 0.8F);
        player.m_5661_(Component.m_237115_(StringDecoder.lookup(1861))
                .m_130940_(ChatFormatting.AQUA), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    // ================================================================
    // DEATH - DROP THE HAMMER
    // ================================================================

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Only the server adds the drop, so no duplicate hammer item appears on the client.
        if (entity.m_9236_().m_5776_() || !isCompanion(entity)) return;

        ItemEntity drop = new ItemEntity(entity.m_9236_(),
                entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                ItemStack.m_41712_(entity.getPersistentData().m_128469_(StringDecoder.lookup(1859))));
        drop.m_146915_(true);
        drop.m_149678_();
        // Added to the event's drop list rather than spawned directly, so it goes through the
        // normal death-drop path.
        event.getDrops().add(drop);
    }

    // ================================================================
    // NO PLAYER TARGETS, NO DAMAGE BETWEEN OWNER AND COMPANION
    // ================================================================

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // Any player is refused as a target, the owner included; other targets pass unchanged.
        if (event.getNewTarget() instanceof Player && isCompanion(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();
        LivingEntity entity = event.getEntity();
        // Covers both directions between a companion and its own owner. A null attacker, such as
        // environmental damage, matches neither branch, and hits between a companion and other
        // players still go through.
        boolean friendlyFire =
                (isCompanion(attacker) && entity instanceof Player
                        && getOwnerUuid(attacker).equals(entity.m_20148_()))
                || (isCompanion(entity) && attacker instanceof Player
                        && getOwnerUuid(entity).equals(attacker.m_20148_()));
        if (friendlyFire) event.setCanceled(true);
    }

    // ================================================================
    // FOLLOW OWNER + GUARD (every second, server side)
    // ================================================================

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof AnimatedMonster companion)) return;
        // Runs once every 20 ticks: tickCount 40 proceeds, while 41 through 59 return early.
        if (companion.f_19797_ % 20 != 0) return;
        if (!(companion.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (!isCompanion(companion)) return;

        Player owner = serverLevel.m_46003_(getOwnerUuid(companion));
        // When the owner is offline or in another dimension, this level finds nobody and the
        // companion is left alone.
        if (owner == null) return;

        // Invalidate bad targets
        LivingEntity target = companion.m_5448_();
        // Dead targets and player targets are cleared so that a fresh target is picked below.
        if (target instanceof Player || (target != null && !target.m_6084_())) {
            target = null;
            companion.m_6710_(null);
        }
        // Pick a new target around the owner
        if (target == null) {
            target = findTarget(serverLevel, owner, companion);
            if (target != null) companion.m_6710_(target);
        }

        double dist = companion.m_20270_(owner);
        // Example: at 45 blocks the companion teleports onto the owner and its path stops; at 15
        // blocks it walks back only without a target, so a fighting companion is not pulled off
        // its enemy; within 10 blocks nothing changes.
        if (dist > TELEPORT_DISTANCE) {
            companion.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
            companion.m_21573_().m_26573_();
        } else if (target == null && dist > WALK_DISTANCE) {
            // 1.2 is a speed multiplier on the mob's movement speed.
            companion.m_21573_().m_5624_(owner, 1.2);
        }
    }

    /**
     * Returns the owner's recent attacker or victim if in range, otherwise the nearest living
     * Enemy around the owner, or null if there is none.
     */
    private static LivingEntity findTarget(ServerLevel level, Player owner, Mob self) {
        // Threats on the owner take priority
        for (LivingEntity threat : new LivingEntity[] {owner.m_21188_(), owner.m_21214_()}) {
            if (threat == null || threat == self || !threat.m_6084_()) continue;
            // Players and companions are skipped here, so companions of different owners are not
            // picked through this path.
            if (threat instanceof Player || isCompanion(threat)) continue;
            if (threat.m_20270_(owner) < SEARCH_RANGE) return threat;
        }

        LivingEntity closest = null;
        double minDist = Double.MAX_VALUE;
        // The box is the owner's block inflated by 20 in every direction, so its corners reach
        // past 20 blocks; unlike the threat check, no exact distance limit applies.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class,
                new AABB(owner.m_20183_()).m_82400_(SEARCH_RANGE),
                e -> e instanceof Enemy && e != self && e.m_6084_()
                        && !isCompanion(e))) {
            // Squared distance is enough to rank candidates and avoids a square root.
            double dist = entity.m_20280_(owner);
            if (dist < minDist) {
                minDist = dist;
                closest = entity;
            }
        }
        return closest;
    }
}
