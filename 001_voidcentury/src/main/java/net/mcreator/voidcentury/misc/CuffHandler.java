/*
 * Keeps cuff state in two places: the in-memory map, which every check reads, and a marine UUID in
 * the cuffed player's persistent data, which a later login can still find. tryCuff validates
 * through getCuffError and then writes both. The per-tick handler refreshes effects, pulls the
 * player after the marine, and ends the cuff once the marine reaches a release area. Every ending
 * path clears both stores; uncuff only messages the player, while releaseCuffer, death, logout and
 * login hand over to CustodyHandler. The remaining handlers cancel actions for cuffed players.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.support.ImpelDownStructure;
import net.mcreator.voidcentury.support.MarineFordStructure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Marine cuff system. A marine may cuff a weakened player who has a bounty. The cuffed player is
 * pulled along behind the marine, kept slowed and weakened, and cannot attack, use items other than
 * food, use, break or place blocks, or teleport with chorus fruit or ender pearls.
 *
 * The marine's UUID is also kept in the cuffed player's persistent data.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CuffHandler {

    /** A target above this fraction of its max health cannot be cuffed. */
    private static final float HEALTH_RATIO = 0.30f;
    private static final String CUFFED_BY_KEY = "voidcentury_cuffed_by";
    /**
     * Within this distance the cuffed player is not pushed.
     */
    private static final double FOLLOW_DISTANCE = 3.5D;
    /**
     * Beyond this distance, or in another dimension, the cuffed player is teleported to the marine
     * instead of pushed.
     */
    private static final double TELEPORT_DISTANCE = 12.0D;

    /** in-memory map: cuffed player UUID → marine UUID */
    private static final Map<UUID, UUID> CUFFS = new ConcurrentHashMap<>();

    private CuffHandler() {
    }

    public static boolean isCuffed(Player player) {
        // A null player reads as not cuffed, so handlers can pass a player that may be missing.
        return player != null && CUFFS.containsKey(player.m_20148_());
    }

    /** The online player cuffed by {@code player}; null if there is none. */
    public static ServerPlayer getCuffedPlayer(ServerPlayer player) {
        // Scans every cuff and stops at the first entry for this marine. It returns the lookup
        // result, which is null when that cuffed player is offline.
        for (var entry : CUFFS.entrySet()) {
            if (entry.getValue().equals(player.m_20148_())) {
                return player.f_8924_.m_6846_().m_11259_(entry.getKey());
            }
        }
        return null;
    }

    /**
     * Shows the warning on the action bar and returns true so the caller can stop its action.
     */
    public static boolean warnIfCuffed(ServerPlayer player) {
        if (isCuffed(player)) {
            player.m_5661_(Component.m_237115_(StringTable.getString(4517)).m_130940_(ChatFormatting.RED), true);
            return true;
        }

        return false;
    }

    public static CompoundTag getCuffData(Player player) {
        CompoundTag persisted = player.getPersistentData();
        // Type 10 is the NBT compound type. A missing entry, or one of another type, is replaced
        // by an empty compound, so callers always get a sub-tag stored in the persistent data.
        if (!persisted.m_128425_(StringTable.getString(2455), 10))
            persisted.m_128365_(StringTable.getString(2455), new CompoundTag());
        return persisted.m_128469_(StringTable.getString(2455));
    }

    /** Cuffs the target. PASS for non-server, creative or spectator targets, FAIL with a message if not allowed. */
    public static InteractionResult tryCuff(ServerPlayer marine, Player targetPlayer) {
        if (!(targetPlayer instanceof ServerPlayer target) || target.m_7500_() || target.m_5833_()) {
            return InteractionResult.PASS;
        }
        String err = getCuffError(marine, target);
        if (err != null) {
            // Health as a whole percentage, rounded up, for the message: 5.4 of 20 gives 27.
            // Math.max(1, ...) keeps the division defined when max health is below 1.
            int pct = (int) Math.ceil(target.m_21223_() * 100.0F / Math.max(1.0F, target.m_21233_()));
            marine.m_5661_(Component.m_237110_(err, new Object[]{target.m_5446_(), pct}).m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        // From here isCuffed is true for the target, so the handlers below start blocking its
        // actions.
        CUFFS.put(target.m_20148_(), marine.m_20148_());
        getCuffData(target).m_128362_(StringTable.getString(4518), marine.m_20148_());

        // force the target off any mount
        target.m_8127_();
        applyCuffEffects(target);
        PlayerSkillHelper.clearHakiEffects(target);

        target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2F, 0.6F);

        marine.m_213846_(Component.m_237110_(StringTable.getString(4519),
                new Object[]{target.m_5446_()}).m_130940_(ChatFormatting.AQUA));
        target.m_213846_(Component.m_237110_(StringTable.getString(4520),
                new Object[]{marine.m_5446_()}).m_130940_(ChatFormatting.RED));
        return InteractionResult.SUCCESS;
    }

    /**
     * The checks run in a fixed order, and the first failure picks the message key, which is later
     * formatted with the target's name and health percentage. The health test rejects only health
     * strictly above 30 percent: 6 of 20 passes, while 6.5 fails.
     */
    private static String getCuffError(ServerPlayer marine, ServerPlayer target) {
        if (!DimensionCheck.isCuffingEnabled(marine.m_9236_())) return StringTable.getString(4521);
        if (HakminePieceBridge.organization(marine).orElse(null) != HakminePieceBridge.Organization.MARINE) return StringTable.getString(4522);
        if (getCuffedPlayer(marine) != null) return StringTable.getString(4523);
        if (HakminePieceBridge.organization(target).orElse(null) == HakminePieceBridge.Organization.MARINE) {
            return StringTable.getString(4524);
        }
        if (FactionTruceHandler.isTrucePlayer(target)) {
            return StringTable.getString(4525);
        }
        if (isCuffed(target) || CustodyHandler.isInCustody(target)) return StringTable.getString(4526);
        // A bounty of zero or less cannot be cuffed.
        if (PlayerSkillHelper.getBounty(target) <= 0.0D) return StringTable.getString(4527);
        if (!PlayerSkillHelper.canAttackPlayer(marine, target)) return StringTable.getString(4528);
        if (target.m_21223_() > target.m_21233_() * HEALTH_RATIO) {
            return StringTable.getString(4529);
        }
        return null;
    }

    public static void uncuff(ServerPlayer target, String reason) {
        // A player who is not cuffed changes nothing here: no persistent data change and no
        // message.
        if (CUFFS.remove(target.m_20148_()) == null) {
            return;
        }
        getCuffData(target).m_128473_(StringTable.getString(4518));
        // A null reason ends the cuff silently. Unlike the other ending paths, CustodyHandler is
        // not told.
        if (reason != null) {
            target.m_213846_(Component.m_237115_(reason).m_130940_(ChatFormatting.GREEN));
        }
    }

    private static void applyCuffEffects(ServerPlayer player) {
        // Each effect lasts 30 ticks and is renewed every 10 ticks from onPlayerTick. It never
        // runs out while the cuff lasts and fades within 30 ticks after it ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 2, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 4, false, false, true));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the server's end-of-tick pass for a living player does any work.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer cuffed) || !cuffed.m_6084_()) {
            return;
        }

        UUID marineId = CUFFS.get(cuffed.m_20148_());
        if (marineId == null) return;

        ServerPlayer marine = cuffed.f_8924_.m_6846_().m_11259_(marineId);
        // The cuff ends as soon as its marine is offline or dead.
        if (marine == null || !marine.m_6084_()) {
            uncuff(cuffed, StringTable.getString(4530));
            return;
        }

        PlayerSkillHelper.clearHakiEffects(cuffed);
        // The tick counter staggers the work: effects every 10 ticks, pulling every 2, the notice
        // every 40, and the area check every 20. At tick 40 all four run.
        if (cuffed.f_19797_ % 10 == 0) applyCuffEffects(cuffed);

        // pull the cuffed player along behind the marine
        if (cuffed.f_19797_ % 2 == 0) {
            followCuffed(cuffed, marine);
        }

        if (cuffed.f_19797_ % 40 == 0) {
            cuffed.m_5661_(Component.m_237110_(StringTable.getString(4531), marine.m_5446_()).m_130940_(ChatFormatting.GRAY),
                    true);
        }

        // the cuff ends once the marine is in the void dimension or inside one of the listed structures
        if (cuffed.f_19797_ % 20 == 0 && isInCuffArea(marine)) {
            releaseCuffer(cuffed, marine);
        }
    }

    private static void followCuffed(ServerPlayer cuffed, ServerPlayer marine) {
        // The marine's root vehicle, which is the marine itself when it is not riding; the mount
        // check below relies on that.
        Entity leashTarget = marine.m_20201_();
        if (cuffed.m_20159_() && cuffed.m_20201_() != leashTarget) {
            cuffed.m_8127_();
        }
        // A cuffed player riding anything other than that root vehicle was dismounted just above.
        if (cuffed.m_9236_() != marine.m_9236_() || cuffed.m_20270_(marine) > TELEPORT_DISTANCE) {
            cuffed.m_8999_(marine.m_284548_(), marine.m_20185_(), marine.m_20186_(), marine.m_20189_(), cuffed.m_146908_(), cuffed.m_146909_());
            // Clears the fall distance built up before the teleport, so the landing does not hurt.
            cuffed.f_19789_ = 0F;
            return;
        }

        // With a mounted marine, a cuffed player within 8 blocks is put on the same mount instead
        // of being pulled.
        if (leashTarget != marine && !cuffed.m_20159_() && cuffed.m_20270_(marine) < 8.0F) {
            cuffed.m_20329_(leashTarget);
        }

        double dist = cuffed.m_20270_(marine);
        // Riders, and players within 3.5 blocks, get no push.
        if (cuffed.m_20159_() || dist <= FOLLOW_DISTANCE) {
            return;
        }
        Vec3 dir = marine.m_20182_().m_82546_(cuffed.m_20182_());
        // The push toward the marine grows with the gap past 3.5 and is capped at 0.8. At 6 blocks
        // it is (6 - 3.5) * 0.15 = 0.375; at 10 blocks, 0.975 is cut to 0.8.
        Vec3 horiz = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_().m_82490_(Math.min(0.8, (dist - FOLLOW_DISTANCE) * 0.15));
        // If the marine is more than 0.8 blocks higher and the player is on the ground, the player
        // hops with 0.42 upward speed; otherwise the current vertical speed is kept.
        double hop = dir.f_82480_ > 0.8 && cuffed.m_20096_() ? 0.42 : cuffed.m_20184_().f_82480_;
        cuffed.m_20334_(horiz.f_82479_, hop, horiz.f_82481_);
        // Marks the velocity change so it is sent to the player's client.
        cuffed.f_19864_ = true;
    }

    private static boolean isInCuffArea(ServerPlayer marine) {
        // Any position in the IMPEL_DOWN dimension counts. Elsewhere, only the overworld is
        // checked against the two structure bounds, and a structure whose bounds are null is
        // skipped.
        if (marine.m_9236_().m_46472_() == DimensionKeys.IMPEL_DOWN) {
            return true;
        }

        if (marine.m_9236_().m_46472_() != Level.f_46428_) {
            return false;
        }

        for (IslandPlacement structure : new IslandPlacement[]{MarineFordStructure.INFO, ImpelDownStructure.INFO}) {
            AABB bounds = DuelStorage.getStructureBounds(marine.m_284548_(), structure);
            if (bounds != null && bounds.m_82390_(marine.m_20182_())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends no message, and is the only ending path that passes true to CustodyHandler.
     */
    private static void releaseCuffer(ServerPlayer cuffed, ServerPlayer marine) {
        CUFFS.remove(cuffed.m_20148_());
        getCuffData(cuffed).m_128473_(StringTable.getString(4518));
        CustodyHandler.onCuffEnded(cuffed, marine, true);
    }

    /** Right-clicking a marine NPC hands over the player the interactor has cuffed. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer interactor)) return;
        // A cuffed player cannot interact with any entity.
        if (isCuffed(interactor)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        // A handover needs a non-player target on the marine side, and an interactor who holds an
        // online cuffed player.
        if (event.getTarget() instanceof Player) return;
        if (BbFaction.sideOf(event.getTarget()) != BbFaction.Side.MARINE) return;

        ServerPlayer cuffed = getCuffedPlayer(interactor);
        if (cuffed == null) return;
        // The event stays cancelled even when the distance check below fails, so the normal
        // interaction with the NPC never runs.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // The cuffed player must be in the same dimension and within 16 blocks of the interactor.
        if (cuffed.m_9236_() != interactor.m_9236_() || cuffed.m_20270_(interactor) > 16.0F) {
            interactor.m_5661_(
                    Component.m_237110_(StringTable.getString(4532), cuffed.m_5446_())
                            .m_130940_(ChatFormatting.RED),
                    true);
            return;
        }

        releaseCuffer(cuffed, interactor);
    }

    /** Block cuffed attacker. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (isCuffed(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingAttackEvent event) {
        // Checks the entity credited with the damage, so hits credited to a cuffed player are
        // cancelled, not only direct melee.
        if (event.getSource().m_7639_() instanceof ServerPlayer source && isCuffed(source))
            event.setCanceled(true);
    }

    /** Cuffed players may still eat, but cannot use any other item. */
    @SubscribeEvent
    public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;
        if (isCuffed(event.getEntity()) && !event.getItemStack().m_41614_()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (isCuffed(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onHitBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (isCuffed(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // isCuffed accepts a null player, so breaks with no player pass through.
        if (isCuffed(event.getPlayer())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer placer && isCuffed(placer)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onChorus(EntityTeleportEvent.ChorusFruit event) {
        // Chorus fruit and ender pearl teleports are also blocked for players in custody, not only
        // cuffed ones.
        if (event.getEntity() instanceof ServerPlayer player && (isCuffed(player) || CustodyHandler.isInCustody(player)))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPearl(EntityTeleportEvent.EnderPearl event) {
        if (isCuffed(event.getPlayer()) || CustodyHandler.isInCustody(event.getPlayer())) event.setCanceled(true);
    }

    /**
     * At LOWEST priority this runs after the other handlers. A death cancelled by one of them is
     * not delivered here by default, so that cuff stays.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer dying)) return;

        UUID marineUUID = CUFFS.remove(dying.m_20148_());
        if (marineUUID == null) return;
        getCuffData(dying).m_128473_(StringTable.getString(4518));

        // the cuff ends with the cuffed player's death
        ServerPlayer marine = dying.f_8924_.m_6846_().m_11259_(marineUUID);
        CustodyHandler.onCuffEnded(dying, marine, false);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The leaving player is handled in both roles. As a cuffed player, its cuff ends through
        // CustodyHandler; as a marine, the player it held is uncuffed with a message.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID marineUUID = CUFFS.remove(player.m_20148_());
        if (marineUUID != null) {
            getCuffData(player).m_128473_(StringTable.getString(4518));
            CustodyHandler.onCuffEnded(player, player.f_8924_.m_6846_().m_11259_(marineUUID), false);
        }
        ServerPlayer under = getCuffedPlayer(player);
        if (under != null) uncuff(under, StringTable.getString(4530));
    }

    /** Ends a cuff still stored from before the player logged out. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only persistent data is read, and the map is not refilled, so the stored cuff is simply
        // ended. The marine lookup is null when that marine is offline.
        if (event.getEntity() instanceof ServerPlayer player && getCuffData(player).m_128403_(StringTable.getString(4518))) {
            UUID marineId = getCuffData(player).m_128342_(StringTable.getString(4518));
            getCuffData(player).m_128473_(StringTable.getString(4518));
            CustodyHandler.onCuffEnded(player, player.f_8924_.m_6846_().m_11259_(marineId), false);
        }
    }

    @SubscribeEvent
    public static void onStopped(ServerStoppedEvent event) {
        // Clears only the map; persistent entries stay with the player data and are ended by
        // onLogin.
        CUFFS.clear();
    }

}
