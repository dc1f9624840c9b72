package net.mcreator.voidcentury.feature.shichibukai;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.HakminePieceBridge.Organization;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.ability.ShichibukaiActions;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Title duels and title checks.
 *
 * <p>A Marine <em>Shift+Right-clicks</em> a title holder to challenge them to a duel. The challenge expires
 * after {@link #DUEL_DURATION} ticks; if the challenger kills the challenged player before that,
 * {@link #rewardDuelWinner} runs. If the challenger dies first, the duel is lost.
 *
 * <p>Title holders who no longer belong to the required faction lose their title at the next periodic
 * {@link TickEvent.ServerTickEvent ServerTickEvent} check.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class TitleTransfer {
    /** Time for which the challenge is active (5 minutes = 6000 ticks). */
    private static final int DUEL_DURATION = 6000;
    /** Challenged player UUID → active challenge. */
    private static final Map<UUID, Duel> duels = new HashMap<>();
    /** Check interval for duels and title conditions (3 seconds = 60 ticks). */
    private static final int CHECK_INTERVAL = 60;
    /**
     * Counts END-phase ticks only; duel time is subtracted in CHECK_INTERVAL steps from this
     * cadence.
     */
    private static int tickCounter;

    private TitleTransfer() {
    }

    /**
     * Marine <em>Shift+Right-clicks</em> a Shichibukai player to start a duel.
     * The requirements checked are: it must be a MARINE, pvp must be allowed with the challenged player,
     * and there must not be another ongoing duel aimed at the same challenged person.
     */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        // Entity interaction fires once per hand; reacting to the main hand only avoids starting
        // two challenges per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Client-side events are ignored so duel state lives only in the server's map.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer challenger)) return;
        if (!(event.getTarget() instanceof ServerPlayer target)) return;

        // Only sneaking interactions start a challenge
        if (!challenger.m_6144_()) return;
        // Interactions with non-Shichibukai players pass through untouched.
        if (!Titles.isShichibukai(target)) return;
        // From this point on the interaction is consumed, even if the challenge is refused
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.CONSUME);
        if (getFaction(challenger) != Organization.MARINE) {
            sendActionBar(challenger, "voidcentury.admiral.not_marine");
            return;
        }
        // Duels are keyed by the challenged player, so a holder can face only one challenger at a
        // time.
        if (duels.containsKey(target.m_20148_())) {
            sendActionBar(challenger, "voidcentury.admiral.duel_busy");
            return;
        }
        if (!PlayerSkillHelper.canAttackPlayer(challenger, target)) {
            sendActionBar(challenger, "voidcentury.admiral.no_pvp");
            return;
        }

        // A challenger is not limited; the same Marine may hold duels against several holders at
        // once.
        duels.put(target.m_20148_(), new Duel(challenger.m_20148_()));
        challenger.m_9236_().m_5594_(null, challenger.m_20183_(), SoundEvents.f_12563_,
                SoundSource.PLAYERS, 0.7f, 1.2f);
        challenger.m_20194_().m_6846_().m_240416_(
                Component.m_237110_("voidcentury.admiral.duel_begin",
                        challenger.m_5446_(), target.m_5446_())
                        .m_130940_(ChatFormatting.RED), false);
    }

    /** Shows a red action bar message to the player. */
    private static void sendActionBar(ServerPlayer to, String key) {
        to.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.RED), true);
    }

    /**
     * Catches the death of a challenged player: the duel ends, and if the killer is the challenger,
     * {@link #rewardDuelWinner} is executed. If a challenger dies, their duels are lost.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Cheap exit for the common case where no duel is running.
        if (duels.isEmpty()) return;
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;

        // A victim found as a key was the challenged side; otherwise they may be a challenger.
        Duel duel = duels.get(victim.m_20148_());
        if (duel == null) {
            // The dead player may be a challenger: their duels are lost
            duels.entrySet().removeIf(entry -> {
                if (!entry.getValue().challengerId.equals(victim.m_20148_()))
                    return false;
                victim.f_8924_.m_6846_().m_240416_(
                        Component.m_237110_("voidcentury.admiral.duel_lost", victim.m_5446_())
                                .m_130940_(ChatFormatting.GRAY), false);
                return true;
            });
            return;
        }
        // The duel ends on the challenged player's death whoever dealt the kill.
        duels.remove(victim.m_20148_());

        Entity killer = event.getSource().m_7639_();
        // Only a kill credited to the challenger counts; deaths from other causes just end the
        // duel.
        if (killer == null || !duel.challengerId.equals(killer.m_20148_())) return;

        ServerPlayer winner = victim.f_8924_.m_6846_().m_11259_(duel.challengerId);
        // The reward is skipped if the challenger is offline when the kill is processed.
        if (winner == null) return;
        rewardDuelWinner(winner, victim);
    }

    /** Applies the title change for the duel winner, gives them a ship capsule and announces the result. */
    private static void rewardDuelWinner(ServerPlayer winner, ServerPlayer loser) {
        Titles.revokeShichibukai(winner.f_8924_, loser.m_20148_());
        // If the inventory has no room, the capsule is dropped at the winner instead, so it is
        // never lost.
        if (!winner.m_150109_().m_36054_(ShichibukaiActions.createShipCapsule()))
            winner.m_36176_(ShichibukaiActions.createShipCapsule(), false);

        winner.m_9236_().m_5594_(null, winner.m_20183_(), SoundEvents.f_12275_,
                SoundSource.PLAYERS, 0.8f, 1.0f);
        winner.m_20194_().m_6846_().m_240416_(
                Component.m_237110_("voidcentury.admiral.succeeded",
                        winner.m_5446_(), loser.m_5446_())
                        .m_130940_(ChatFormatting.AQUA), false);
    }

    /**
     * Periodic tick: expired duels + removal of titles whose holders changed faction.
     * Called every {@link #CHECK_INTERVAL} ticks (3 seconds).
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (++tickCounter % CHECK_INTERVAL != 0) return;
        var server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Duel time advances only here, so expiry is accurate to within one 60-tick interval.
        tickDuels(server);
        Titles.State data = Titles.state(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            Organization crew = getFaction(player);
            // Players without a crew count as pirates, so a fleet admiral without a crew loses the
            // title.
            if (player.m_20148_().equals(data.fleetAdmiral()) && crew != Organization.MARINE) {
                // The fleet admiral left the marines: the title is removed.
                Titles.clearFleetAdmiral(server);
                broadcastFormatted(player, "voidcentury.admiral.deserted", ChatFormatting.YELLOW);
            } else if (data.seat(player.m_20148_()).isPresent() && crew != Organization.PIRATE) {
                Titles.revokeShichibukai(server, player.m_20148_());
                broadcastFormatted(player, "voidcentury.shichibukai.left_side", ChatFormatting.YELLOW);
            }
        }
    }

    /** Decrements the remaining duel times and expires them if they have run out. */
    private static void tickDuels(MinecraftServer server) {
        var iterator = duels.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            // 6000 ticks in steps of 60 expire after 100 checks, i.e. 5 minutes.
            entry.getValue().remainingTicks -= CHECK_INTERVAL;
            if (entry.getValue().remainingTicks > 0) continue;

            ServerPlayer challenged = server.m_6846_().m_11259_(entry.getKey());
            // The expiry is announced only if the challenged player is online, but the duel is
            // removed either way.
            if (challenged != null) {
                server.m_6846_().m_240416_(Component.m_237110_(
                        "voidcentury.admiral.duel_expired", challenged.m_5446_()
                ).m_130940_(ChatFormatting.GRAY), false);
            }
            // Removing through the iterator is needed to avoid a concurrent modification while
            // looping.
            iterator.remove();
        }
    }

    private static void broadcastFormatted(ServerPlayer subject, String key, ChatFormatting color) {
        subject.m_20194_().m_6846_().m_240416_(
                Component.m_237110_(key, subject.m_5446_()).m_130940_(color), false);
    }

    private static Organization getFaction(ServerPlayer player) {
        // Crewless players default to PIRATE, so they can never start a duel as Marines.
        return HakminePieceBridge.organization(player).orElse(Organization.PIRATE);
    }

    /** Active challenge data: who challenged the player and how many ticks remain. */
    static class Duel {
        final UUID challengerId;
        /**
         * Counts down by CHECK_INTERVAL in tickDuels; the duel ends once it reaches zero or below.
         */
        int remainingTicks = DUEL_DURATION;

        Duel(UUID challengerId) {
            this.challengerId = challengerId;
        }
    }
}
