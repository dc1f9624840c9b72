/*
 * Runs a timed area ability for a server player: activate uses the player's own m_20182_ position
 * and m_20206_ height and applies the cooldown on each wave, while activateAt takes a given center
 * and height and does not. scheduleWaves plays one sound, runs wave 0 at once and queues the rest
 * through VoidCenturyMod.queueServerWork. A queued wave is skipped if player.m_6084_() is false or
 * m_9232_() is true when it fires. Each wave swaps in a temporary MobEffects.f_19600_ instance
 * around an intercepted range attack, then spawns an entity and may send a WavePacket.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class BurstEffects {
    private static final int WAVE_COUNT = 50;
    private static final int TICKS_BETWEEN_WAVES = 20;
    private static final int DRAIN_DURATION = 2;
    private static final int SHIELD_TICKS = 40;
    private static final int RECOVERY_TICKS = 40;
    private static final double Y_OFFSET_FACTOR = 0.9;
    private static final double EFFECT_RADIUS = 8.0;
    private static final double SEARCH_RANGE = 64.0;
    private static final float BLAST_RADIUS = 8.0F;
    private static final float PARTICLE_RADIUS = 2.0F;
    private static final float PARTICLE_SCALE = 1.0F;

    private BurstEffects() {
    }

    public static void activate(ServerPlayer player) {
        if (player == null) {
            return;
        }
        scheduleWaves(player, player.m_20182_(), player.m_20206_(), true);
    }

    public static void activateAt(ServerPlayer player, Vec3 center, double height) {
        if (player == null) {
            return;
        }
        scheduleWaves(player, center, height, false);
    }

    private static void scheduleWaves(ServerPlayer player, Vec3 center, double height, boolean consumeCooldown) {
        // The burst height is 90% of the given height above the center, so center y 64 with height
        // 1.8 gives 65.62.
        double burstY = center.m_7098_() + height * Y_OFFSET_FACTOR;
        player.m_9236_().m_6263_(null, center.m_7096_(), center.m_7098_(), center.m_7094_(),
                ModSounds.BURST.get(), ModSoundSources.ABILITY, 2.0F, 1.0F);

        // Wave i is delayed i * 20 ticks, so the 50 waves cover ticks 0 to 980.
        for (int i = 0; i < WAVE_COUNT; i++) {
            int delay = i * TICKS_BETWEEN_WAVES;
            int duration = delayForWave(i);
            // Only wave 0 has zero delay, so it runs immediately in this call and is the only wave
            // that plays the AbilityHelper sounds.
            if (delay == 0) {
                applyWave(player, center, burstY, duration, consumeCooldown);
                continue;
            }
            VoidCenturyMod.queueServerWork(delay, () -> {
                if (!player.m_6084_() || player.m_9232_()) {
                    return;
                }
                runWave(player, center, burstY, duration, consumeCooldown);
            });
        }
    }

    private static void applyWave(ServerPlayer player, Vec3 center, double burstY, int duration, boolean consumeCooldown) {
        AbilityHelper.playSounds(player.m_9236_(), center.m_7096_(), center.m_7098_(), center.m_7094_());
        runWave(player, center, burstY, duration, consumeCooldown);
    }

    /**
     * Counts down with the wave index: wave 0 gets (50 - 0) * 20 = 1000 and wave 49 gets 20.
     */
    private static int delayForWave(int wave) {
        return (WAVE_COUNT - wave) * TICKS_BETWEEN_WAVES;
    }

    private static void runWave(ServerPlayer player, Vec3 center, double burstY, int duration, boolean consumeCooldown) {
        MobEffectInstance previousEffect = grantTemporaryEffect(player);
        AttackInterceptor.setTargetWithRange(player, 40);
        // The finally clears the interceptor target even when the range attack throws.
        try {
            AbilityHelper.executeRangeAttack(player.m_9236_(), player, center.m_7096_(), center.m_7098_(), center.m_7094_(), EFFECT_RADIUS);
        } finally {
            AttackInterceptor.clearTarget();
        }
        restoreEffect(player, previousEffect);
        pullEntities(player, center, burstY, duration);
        if (consumeCooldown) {
            applyCooldown(player);
        }
    }

    private static void pullEntities(ServerPlayer player, Vec3 center, double burstY, int duration) {
        Entity haoshokuEntity = AbilityHelper.spawnHaoshokuEntity(player.m_9236_(), player, center.m_7096_(), burstY, center.m_7094_(), SEARCH_RANGE);
        if (haoshokuEntity == null) {
            return;
        }
        haoshokuEntity.getPersistentData().m_128379_(JarIntegrity.getString(3601), true);
        // The entity is spawned and flagged in every level, but the packet goes out only where
        // DimensionCheck allows.
        if (!DimensionCheck.isAllowed(player.m_9236_())) {
            return;
        }
        // The duration is capped at SHIELD_TICKS, so wave 0's 1000 becomes 40, and only wave 49,
        // at 20, sends less.
        WavePacket.sendToNearby(player.m_9236_(), center.m_7096_(), burstY, center.m_7094_(), BLAST_RADIUS,
                ArcRenderer.textFor(haoshokuEntity), Math.min(duration, SHIELD_TICKS));
    }

    /**
     * Returns a copy of the existing instance so it can be restored. Meanwhile a 2-tick instance
     * with amplifier 50 (WAVE_COUNT) replaces it.
     */
    private static MobEffectInstance grantTemporaryEffect(ServerPlayer player) {
        MobEffectInstance current = player.m_21124_(MobEffects.f_19600_);
        MobEffectInstance previous = current == null ? null : new MobEffectInstance(current);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, DRAIN_DURATION, WAVE_COUNT, false, false));
        return previous;
    }

    private static void restoreEffect(ServerPlayer player, MobEffectInstance previousEffect) {
        // Removing first clears the temporary instance, and then the saved copy is re-added as a
        // fresh copy; with none saved, the effect just ends.
        player.m_21195_(MobEffects.f_19600_);
        if (previousEffect != null) {
            player.m_7292_(new MobEffectInstance(previousEffect));
        }
    }

    private static void applyCooldown(ServerPlayer player) {
        // With the cooldown flag set, this runs after every wave rather than once per activation.
        AbilityHelper.applySovereignHaki(player, 100, RECOVERY_TICKS);
    }
}
