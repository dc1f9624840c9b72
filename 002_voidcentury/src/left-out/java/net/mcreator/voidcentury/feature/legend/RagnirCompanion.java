/*
 * Turns a hammer item into a summoned companion mob and back again, using Forge event handlers
 * that share state only through the mob's persistent data: an owner UUID and a saved copy of the
 * hammer stack. Summoning writes both keys and empties the player's hand. Reclaiming or killing
 * the mob reads the saved stack back out. The attack, target and tick handlers use the owner key
 * to keep the mob from fighting players and to pick its foes. Once per second the tick handler
 * picks a target through findNearbyTarget and keeps the mob near its owner.
 */
package net.mcreator.voidcentury.feature.legend;

import java.util.UUID;

import net.mcreator.voidcentury.ability.AnimatedAokijiMob;
import net.mcreator.voidcentury.ability.LegendWeaponItem;
import net.mcreator.voidcentury.entity.bb.BbMobs;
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
 * Ragnir hammer companion.
 *
 * <p>Sneak + right-clicking the Ragnir hammer (RAGNIR_HAMMER) summons a
 * {@link BbMobs#RAGNIR} entity that stores the hammer. The companion never
 * targets players, cannot hurt or be hurt by its owner, attacks what the owner
 * fights or hostile mobs nearby, and follows or teleports to its owner.
 * Killing it drops the hammer; the owner right-clicking it takes the hammer
 * back directly.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RagnirCompanion {
    private RagnirCompanion() {}

    /**
     * The presence of OWNER_KEY is what marks a mob as a companion, and HAMMER_KEY holds the
     * hammer stack as a saved tag so it can be rebuilt exactly.
     */
    private static final String OWNER_KEY = "voidcentury_ragnir_owner";
    private static final String HAMMER_KEY = "voidcentury_ragnir_hammer";
    /**
     * SEARCH_RANGE is both the half-size of the hostile search box and the strict distance limit
     * for the owner's own combatants.
     */
    private static final double SEARCH_RANGE = 20.0;
    private static final double FOLLOW_DISTANCE = 10.0;
    private static final double TELEPORT_DISTANCE = 40.0;

    public static boolean isRagnirCompanion(Entity entity) {
        // Any AnimatedAokijiMob carrying the owner key counts as a companion, so that key alone
        // separates companions from ordinary mobs of that class.
        return entity instanceof AnimatedAokijiMob && entity.getPersistentData().m_128403_(OWNER_KEY);
    }

    private static UUID getOwnerId(Entity entity) {
        return entity.getPersistentData().m_128342_(OWNER_KEY);
    }

    private static boolean isRagnirHammer(ItemStack stack) {
        return stack.m_41720_() instanceof LegendWeaponItem lw
                && lw.type == LegendWeaponItem.LegendWeaponType.RAGNIR_HAMMER;
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        // Returning before cancelling leaves every other right-click with the item, or with other
        // items, untouched.
        if (!player.m_6144_() || !isRagnirHammer(stack)) return;
        // Cancelling comes before the server-level check, so the client side also reports SUCCESS
        // while only the server spawns the mob.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // The direction vector is scaled by (3, 0, 3), so its vertical part is dropped. For
        // example, a direction of (1, 0.5, 0) gives a spawn point 3 blocks along x at the player's
        // own height.
        Vec3 spawnAt = player.m_20182_().m_82549_(player.m_20154_().m_82542_(3.0, 0.0, 3.0));
        Mob ragnir = BbMobs.RAGNIR.get().m_262496_(
                level, BlockPos.m_274446_(spawnAt), MobSpawnType.MOB_SUMMONED);
        // If spawning fails, nothing has been written or removed yet, so the hammer stays in the
        // player's hand.
        if (ragnir == null) return;

        CompoundTag data = ragnir.getPersistentData();
        data.m_128362_(OWNER_KEY, player.m_20148_());
        // The stack is saved into the mob before the hand is cleared, so the hammer always exists
        // in exactly one place.
        data.m_128365_(HAMMER_KEY, stack.m_41739_(new CompoundTag()));
        ragnir.m_21530_();
        ragnir.m_146922_(player.m_146908_());

        // From here on, the hammer exists only inside the companion's persistent data.
        player.m_21008_(event.getHand(), ItemStack.f_41583_);
        level.m_5594_(null, ragnir.m_20183_(), SoundEvents.f_11949_, SoundSource.NEUTRAL, 1, 0.6f);
        player.m_5661_(Component.m_237115_("voidcentury.ragnir.released")
                .m_130940_(ChatFormatting.AQUA), true);
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        Player player = event.getEntity();
        // The main-hand check stops the handler from running twice, once per hand. It also runs
        // only on the server, and only for the mob's owner, so anyone else's click falls through
        // to normal handling.
        if (event.getHand() != InteractionHand.MAIN_HAND || player.m_9236_().m_5776_()
                || !isRagnirCompanion(target) || !getOwnerId(target).equals(player.m_20148_())) return;
        // The stack must be rebuilt before the mob is discarded, since discarding it loses the
        // data.
        ItemStack hammer = ItemStack.m_41712_(target.getPersistentData().m_128469_(HAMMER_KEY));
        target.m_146870_();
        // If the inventory cannot take the hammer, it is dropped at the player instead, so it is
        // never lost.
        if (!player.m_150109_().m_36054_(hammer)) {
            player.m_36176_(hammer, false);
        }
        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_11679_, SoundSource.PLAYERS, 1, 0.8f);
        player.m_5661_(Component.m_237115_("voidcentury.ragnir.returned")
                .m_130940_(ChatFormatting.AQUA), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** Drop the hammer on the ground instead of vanishing with the companion. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !isRagnirCompanion(entity)) return;
        // The drop is raised 0.5 above the mob's feet and uses the saved stack, keeping any tag
        // data the hammer carried.
        ItemEntity dropped = new ItemEntity(entity.m_9236_(),
                entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                ItemStack.m_41712_(entity.getPersistentData().m_128469_(HAMMER_KEY)));
        dropped.m_146915_(true);
        dropped.m_149678_();
        event.getDrops().add(dropped);
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // This blocks targeting of every player, the owner included, which is also why the tick
        // handler treats a player target as invalid.
        if (event.getNewTarget() instanceof Player && isRagnirCompanion(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();
        LivingEntity victim = event.getEntity();
        // Damage is blocked in both directions, but only between a companion and its own owner;
        // other players can still hit it.
        if ((isRagnirCompanion(attacker) && victim instanceof Player v && getOwnerId(attacker).equals(v.m_20148_()))
                || (isRagnirCompanion(victim) && attacker instanceof Player a && getOwnerId(victim).equals(a.m_20148_()))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof AnimatedAokijiMob ragnir)) return;
        // The age modulo 20 limits this work to once every 20 ticks, so the distance checks below
        // also run once per second.
        if (ragnir.f_19797_ % 20 != 0 || !(ragnir.m_9236_() instanceof ServerLevel level)
                || !isRagnirCompanion(ragnir)) return;
        Player owner = level.m_46003_(getOwnerId(ragnir));
        if (owner == null) return;

        LivingEntity target = ragnir.m_5448_();
        // A player or dead target is dropped here, so a fresh one is searched for on the same
        // tick.
        if (target instanceof Player || (target != null && !target.m_6084_())) {
            target = null;
            ragnir.m_6710_(null);
        }
        if (target == null) {
            target = findNearbyTarget(level, owner, ragnir);
            if (target != null) ragnir.m_6710_(target);
        }

        // Teleporting past 40 blocks happens even while fighting and stops current pathing.
        // Walking back to the owner at speed 1.2 happens only when there is no target and the mob
        // is more than 10 blocks away.
        double dist = ragnir.m_20270_(owner);
        if (dist > TELEPORT_DISTANCE) {
            ragnir.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
            ragnir.m_21573_().m_26573_();
        } else if (target == null && dist > FOLLOW_DISTANCE) {
            ragnir.m_21573_().m_5624_(owner, 1.2);
        }
    }

    /** The owner's attacker or last target if close enough, else the nearest hostile mob around the owner. */
    private static LivingEntity findNearbyTarget(ServerLevel level, Player owner, Mob ragnir) {
        for (LivingEntity candidate : new LivingEntity[]{owner.m_21188_(), owner.m_21214_()}) {
            if (candidate != null && candidate != ragnir && candidate.m_6084_()
                    && !(candidate instanceof Player) && !isRagnirCompanion(candidate)
                    && candidate.m_20270_(owner) < SEARCH_RANGE) {
                return candidate;
            }
        }
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        // The box is a cube of half-size 20 around the owner's block, so mobs in its corners can
        // be up to about 34.6 blocks away and still qualify.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class,
                new AABB(owner.m_20183_()).m_82400_(SEARCH_RANGE),
                e -> e instanceof Enemy && e != ragnir && e.m_6084_() && !isRagnirCompanion(e))) {
            // Squared distances keep the same order without a square root, and on a tie the mob
            // found first is kept.
            double d = entity.m_20280_(owner);
            if (d < closestDist) {
                closest = entity;
                closestDist = d;
            }
        }
        return closest;
    }
}
