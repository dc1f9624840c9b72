package net.mcreator.voidcentury.client;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Haki stamina gauge: active Haki drains it, a resting body refills it. When it runs
 * dry all active Haki is stripped and the player stays exhausted until the gauge
 * climbs back past the configured recovery fraction.
 */
public final class HakiExhaustion {

    /**
     * The gauge ranges from 0 to this value, and it also starts here in PlayerAbilityData.
     */
    public static final double MAX_GAUGE = 100.0;

    private HakiExhaustion() {
    }

    /** Whether the local client is currently exhausted. */
    private static volatile boolean clientExhausted;

    public static boolean isExhausted(Player player) {
        if (player == null) {
            return false;
        }
        if (player.m_9236_().m_5776_()) {
            return clientExhausted;
        }
        return PlayerAbilityData.get(player).exhausted;
    }

    /**
     * Client-side mirror update.
     */
    public static void setClientExhausted(boolean value) {
        clientExhausted = value;
    }

    /**
     * Drains while any Haki style is active, refills otherwise;
     * triggers exhaustion at the bottom, recovery above the restore fraction.
     * @return whether the synced state changed (for an immediate sync)
     */
    static boolean tick(ServerPlayer sp, PlayerAbilityData data) {
        // Returns true only when it clears a real exhaustion, so the client is told.
        if (!DimensionCheck.hasHakiExhaustion(sp.m_9236_())) {
            // Outside exhaustion-enabled dimensions the gauge stays full.
            boolean was = data.exhausted;
            data.hakiGauge = MAX_GAUGE;
            data.exhausted = false;
            return was;
        }

        // Every active style adds its own drain rate.
        double drain = 0;
        if (ClashEligibility.isArmamentActive(sp)) {
            drain += HakiConfig.armamentDrain();
        }
        if (ClashEligibility.isObservationActive(sp)) {
            drain += HakiConfig.observationDrain();
        }
        if (ConquerorHaki.isActive(sp)) {
            drain += HakiConfig.conquerorDrain();
        }
        if (data.hardeningTicks > 0) {
            drain += HakiConfig.hardeningDrain();
        }
        if (data.surgeCooldown > 0) {
            drain += HakiConfig.surgeDrain();
        }

        // Rates are per second; the gauge moves by a twentieth each tick.
        data.hakiGauge = drain > 0
                ? Math.max(0, data.hakiGauge - drain / 20)
                : Math.min(MAX_GAUGE, data.hakiGauge + HakiConfig.gaugeRegenRate() / 20.0);

        // The flag is set before calling exhaust, so it fires once per time the gauge runs dry.
        if (!data.exhausted && data.hakiGauge <= 0) {
            data.exhausted = true;
            exhaust(sp, data);
            return true;
        }
        // The recovery threshold is a fraction of the maximum. While exhausted and with nothing
        // active, the gauge keeps refilling until it reaches that point.
        if (data.exhausted && data.hakiGauge >= MAX_GAUGE * HakiConfig.recoveryFraction()) {
            data.exhausted = false;
            sp.m_5661_(Component.m_237115_("voidcentury.message.haki_recovered")
                    .m_130940_(ChatFormatting.AQUA), true);
            return true;
        }
        return false;
    }

    /** Ends all active Haki once the gauge runs dry. */
    private static void exhaust(ServerPlayer sp, PlayerAbilityData data) {
        // Calls the Ryou routine while a surge is running.
        if (data.surgeCooldown > 0) {
            HakiRyou.tickRyou(sp);
        }
        if (data.hardeningTicks > 0) {
            // Uses the same deactivate as HardeningAbility, so the Hardening cooldown starts here
            // too.
            HardeningAbility.deactivate(sp, data, "voidcentury.message.hardening_lost");
        }
        sp.m_21195_(MinepieceModMobEffects.ARMAMENT_HAKI.get());
        sp.m_21195_(MinepieceModMobEffects.OBSERVATION_HAKI.get());
        sp.m_21195_(ModEffects.HAKI_AURA.get());
        sp.m_5661_(Component.m_237115_("voidcentury.message.haki_exhausted")
                .m_130940_(ChatFormatting.RED), true);
    }
}
