/*
 * Keeps a server-side map from player UUID to a Pact holding a downed player's deadline and rescue
 * progress, and uses harmfulSpeedEffect as the marker every handler reads through isProtected.
 * onDeath creates the pact, onInteract names a rescuer or starts a carry, and onPlayerTick
 * advances the pact until resolvePact revives or breakPact kills; logout also goes through
 * breakPact. The map entry and the effect must stay paired, so onPlayerTick drops whichever one it
 * finds without the other.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.mcreator.voidcentury.support.MobEffectRegistry;

/**
 * Downed state in the VAE dimension.
 *
 * A lethal hit on a survival player with an allied player within 48 blocks is
 * cancelled; the player is downed instead (protected effect, slowness) and gets
 * 30 seconds. A sneaking interaction picks the interacting player as rescuer,
 * who revives the downed player by sneaking within 3 blocks for 60 ticks. A
 * plain interaction lets the interacting player carry the downed one. When the
 * time runs out, or the player logs out, the downed player dies.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class TruceHandler {
    private TruceHandler() {
    }

    /**
     * Compared against the squared distance in hasNearbyFriend (48 * 48 = 2304), so the limit is
     * 48 blocks.
     */
    private static final double SEARCH_RANGE = 48;
    private static final int WARNING_SECONDS = 30;
    /**
     * Ticks of unbroken sneaking needed to revive; the shown progress is holdTicks * 100 / 60, so
     * 10 ticks shows 16 and 30 shows 50.
     */
    private static final int BOND_THRESHOLD = 60;
    /**
     * Squared like SEARCH_RANGE, so the rescuer must be closer than 3 blocks (squared 9).
     */
    private static final double REACH = 3;

    /**
     * expiresAt is a world game time, partnerId is the chosen rescuer or null, and holdTicks is
     * the current uninterrupted revive streak.
     */
    static final class Pact {
        final long expiresAt;
        UUID partnerId;
        int holdTicks;

        Pact(long expiresAt) {
            this.expiresAt = expiresAt;
        }
    }

    private static final Map<UUID, Pact> pacts = new HashMap<>();
    /**
     * Set only while dismountSafely runs, so onMount can tell an internal dismount from one the
     * downed player asks for.
     */
    private static boolean suppressDismount;

    /**
     * Null counts as not downed, so handlers can pass event entities straight in.
     */
    public static boolean isProtected(Player player) {
        return player != null && player.m_21023_(MobEffectRegistry.harmfulSpeedEffect.get());
    }

    /**
     * HIGH priority lets the cancel happen before normal-priority death listeners. The checks run
     * in order: an already-downed player dies for real, then the dimension, the damage tag, the
     * two player-state checks and the ally search can each let the death stand.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // A player who is already down dies for real; drop the downed effect.
        if (pacts.remove(player.m_20148_()) != null || isProtected(player)) {
            player.m_21195_(MobEffectRegistry.harmfulSpeedEffect.get());
            return;
        }
        if (!DimensionCheck.vae(player.m_9236_())) {
            return;
        }
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_) || player.m_7500_() || player.m_5833_()
                || !hasNearbyFriend(player)) {
            return;
        }

        // Cancelling and setting health to 1 keeps the player alive; both effects last 20 * 32 =
        // 640 ticks, 40 more than the 600-tick deadline, so the marker is still present when
        // onPlayerTick reaches expiresAt.
        event.setCanceled(true);
        player.m_21153_(1);
        player.m_20095_();
        player.m_21219_();
        player.m_7292_(new MobEffectInstance(MobEffectRegistry.harmfulSpeedEffect.get(),
                20 * 32, 0, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 32, 4, false, false, false));
        pacts.put(player.m_20148_(), new Pact(player.m_9236_().m_46467_() + 20 * WARNING_SECONDS));
        // The player is dismounted, and each mob inside the box grown by 32 that targets them
        // drops its target.
        player.m_8127_();
        for (Mob mob : player.m_9236_().m_45976_(Mob.class, player.m_20191_().m_82400_(32))) {
            if (mob.m_5448_() == player) {
                mob.m_6710_(null);
            }
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_,
                SoundSource.PLAYERS, 1, 0.6f);
        // Allies get message 2873 with the downed player's name; the downed player gets 2874 with
        // the seconds left.
        MutableComponent announce = Component.m_237110_(StringTable.getString(2873),
                player.m_36316_().getName()).m_130940_(ChatFormatting.RED);
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other != player && PlayerRelations.areAllied(player, other)) {
                other.m_213846_(announce);
            }
        }
        player.m_213846_(Component.m_237110_(StringTable.getString(2874),
                WARNING_SECONDS).m_130940_(ChatFormatting.DARK_RED));
    }

    /**
     * A friend must be alive, not downed, pass the m_5833_ check and be allied, so two downed
     * players cannot keep each other up.
     */
    private static boolean hasNearbyFriend(ServerPlayer self) {
        for (Player other : self.m_9236_().m_6907_()) {
            if (other instanceof ServerPlayer friend && friend != self && friend.m_6084_()
                    && !isProtected(friend) && !friend.m_5833_()) {
                if (friend.m_20280_(self) < SEARCH_RANGE * SEARCH_RANGE && PlayerRelations.areAllied(self, friend)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract interact) {
        if (!(interact.getTarget() instanceof Player target) || !isProtected(target)) {
            return;
        }
        if (isProtected(interact.getEntity())) {
            return;
        }
        // Any interaction by a non-downed player with a downed one is consumed with SUCCESS on
        // both sides, even when nothing else follows.
        interact.setCanceled(true);
        interact.setCancellationResult(InteractionResult.SUCCESS);
        // Only the server-side main-hand event goes on, so the event for each hand does not run
        // the logic twice.
        if (!(interact.getEntity() instanceof ServerPlayer initiator)
                || interact.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        Pact pact = pacts.get(target.m_20148_());
        if (pact == null) {
            return;
        }
        if (initiator.m_6144_()) {
            // Sneaking picks the interacting player as the rescuer.
            if (target.m_20159_()) {
                // Goes through dismountSafely because onMount would otherwise cancel the downed
                // player's dismount.
                dismountSafely(target);
            }
            // A new sneaking interaction replaces any earlier rescuer; holdTicks is reset by
            // onPlayerTick whenever bonding lapses.
            pact.partnerId = initiator.m_20148_();
        } else if (!target.m_20159_() && initiator.m_20197_().isEmpty()) {
            // Otherwise the downed player is carried by the interacting one.
            target.m_7998_(initiator, true);
            // The carry starts only if the target rides nothing and the carrier has no passengers;
            // message 2875 goes to the carrier alone.
            initiator.m_5661_(Component.m_237115_(StringTable.getString(2875)), true);
        }
    }

    /**
     * The finally block resets the flag even if the dismount throws, so later dismounts the player
     * asks for stay blocked.
     */
    private static void dismountSafely(Player player) {
        suppressDismount = true;
        try {
            player.m_8127_();
        } finally {
            suppressDismount = false;
        }
    }

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // Only a downed player getting off another player is blocked; other mounts and dismounts
        // under suppressDismount go through.
        if (event.isDismounting() && !suppressDismount
                && event.getEntityMounting() instanceof Player player && isProtected(player)
                && event.getEntityBeingMounted() instanceof Player) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Pose and sprint changes run on both logical sides; only the pact logic below is
        // server-only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        boolean protectedNow = isProtected(player);
        if (protectedNow && !player.m_20159_()) {
            // Downed players lie flat and cannot sprint.
            player.m_20124_(Pose.SWIMMING);
            player.m_6858_(false);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        Pact pact = pacts.get(serverPlayer.m_20148_());
        if (pact == null) {
            if (protectedNow) {
                // No pact backs the effect; clear it.
                serverPlayer.m_21195_(MobEffectRegistry.harmfulSpeedEffect.get());
            }
            return;
        }
        // The marker went away without resolvePact or breakPact, so the stale pact is dropped.
        if (!protectedNow) {
            pacts.remove(serverPlayer.m_20148_());
            return;
        }
        // A carrier who sneaks sets the downed player down.
        if (serverPlayer.m_20202_() instanceof Player mount && mount.m_6144_()) {
            dismountSafely(serverPlayer);
        }

        long time = serverPlayer.m_9236_().m_46467_();
        // Looked up by UUID in the server's player list each tick, so a rescuer who logs out stops
        // bonding.
        ServerPlayer partner = pact.partnerId == null ? null
                : serverPlayer.f_8924_.m_6846_().m_11259_(pact.partnerId);
        // Every condition must hold on every tick; one failing tick resets the streak to zero and
        // forgets the rescuer, who must sneak-interact again.
        boolean bonding = partner != null && partner.m_6084_() && !isProtected(partner)
                && partner.m_6144_() && !serverPlayer.m_20159_()
                && partner.m_20280_(serverPlayer) < REACH * REACH;

        if (bonding) {
            pact.holdTicks++;
            if (pact.holdTicks % 10 == 0) {
                MutableComponent progress = Component.m_237110_(StringTable.getString(2876),
                        pact.holdTicks * 100 / BOND_THRESHOLD).m_130940_(ChatFormatting.GREEN);
                partner.m_5661_(progress, true);
                serverPlayer.m_5661_(progress, true);
            }
            // Returning before the expiry check means a revive that completes on the deadline tick
            // wins.
            if (pact.holdTicks >= BOND_THRESHOLD) {
                resolvePact(serverPlayer, partner);
                return;
            }
        } else {
            pact.holdTicks = 0;
            pact.partnerId = null;
            // The countdown goes out once per 20 game ticks, e.g. 300 ticks left shows 15;
            // Math.max keeps it from going negative.
            if (time % 20 == 0) {
                serverPlayer.m_5661_(Component.m_237110_(StringTable.getString(2877),
                        Math.max(0, (pact.expiresAt - time) / 20)).m_130940_(ChatFormatting.DARK_RED), true);
            }
        }
        if (time >= pact.expiresAt) {
            breakPact(serverPlayer);
        }
    }

    private static void resolvePact(ServerPlayer player, ServerPlayer partner) {
        // The pact and both effects are removed, health is set to 0.3 times m_21233_(), and a
        // 100-tick effect is added.
        pacts.remove(player.m_20148_());
        player.m_21195_(MobEffectRegistry.harmfulSpeedEffect.get());
        player.m_21195_(MobEffects.f_19613_);
        player.m_21153_(player.m_21233_() * 0.3f);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
                SoundSource.PLAYERS, 0.7f, 1.6f);
        // Message 2878 gets the rescuer's name first, then the revived player's.
        MutableComponent done = Component.m_237110_(StringTable.getString(2878),
                partner.m_36316_().getName(), player.m_36316_().getName()).m_130940_(ChatFormatting.GREEN);
        player.m_5661_(done, true);
        partner.m_5661_(done, true);
    }

    private static void breakPact(ServerPlayer player) {
        // The pact is removed but the marker stays, so the onDeath this damage triggers takes the
        // already-downed branch and lets the death through instead of downing again.
        pacts.remove(player.m_20148_());
        dismountSafely(player);
        // Clear invulnerability frames so the killing blow lands.
        player.f_19802_ = 0;
        player.m_6469_(player.m_269291_().m_269264_(), Float.MAX_VALUE);
        // If the player survived, clear the downed state.
        if (player.m_6084_()) {
            player.m_21195_(MobEffectRegistry.harmfulSpeedEffect.get());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logging out while downed runs the same killing path as the deadline.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (pacts.containsKey(player.m_20148_())) {
                breakPact(player);
            }
        }
    }

    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent event) {
        // Mobs cannot pick a downed player as a new target.
        if (event.getEntity() instanceof Mob && event.getNewTarget() instanceof Player player
                && isProtected(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Downed players deal no damage.
        if (event.getSource().m_7639_() instanceof Player player && isProtected(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * This handler and the two after it cancel a downed player's attacks, item uses and block
     * uses.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (isProtected(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        if (isProtected(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        if (isProtected(event.getEntity())) {
            event.setCanceled(true);
        }
    }
}
