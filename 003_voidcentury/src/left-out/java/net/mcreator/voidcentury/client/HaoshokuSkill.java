package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Haoshoku Haki (Color of Conquest): a series of timed burst hits, all centered on
 * the position the caster stood at when it was activated.
 */
public final class HaoshokuSkill {

    private HaoshokuSkill() {}

    /** Number of burst waves. */
    private static final int BURST_COUNT = 50;
    /** Ticks between waves. */
    private static final int BURST_INTERVAL_TICKS = 20;
    /** Duration of the temporary Strength effect during a hit. */
    private static final int PULSE_DURATION = 2;
    /** Value passed to the guard and to the stun on each hit. */
    private static final int HIT_DURATION_TICKS = 40;
    /**
     * Unused here, like the push strength and scale below.
     */
    private static final int ANCHOR_TICKS = 40;
    /** Fraction of the caster's height used as the target search height. */
    private static final double EYE_HEIGHT_FACTOR = 0.9;
    /** Damage radius around the origin. */
    private static final double BLAST_RADIUS = 8D;
    /** Search range for the anchored target. */
    private static final double ANCHOR_RANGE = 64D;
    /** Radius passed to the blast effects. */
    private static final float PUSH_RADIUS = 8F;
    private static final float PUSH_STRENGTH = 2.0F;
    private static final float PUSH_SCALE = 1.0F;

    /**
     * Plays the burst sound and schedules the waves, all anchored to where the caster
     * stands now. The first wave runs at once; later waves are skipped if the caster
     * is dead or removed.
     */
    public static void activateHaoshoku(ServerPlayer caster) {
        if (caster == null) return;
        // The origin is captured once, so every later wave hits where the caster stood at
        // activation even if they move.
        Vec3 origin = caster.m_20182_();
        double eyeY = origin.m_7098_() + caster.m_20206_() * EYE_HEIGHT_FACTOR;
        caster.m_9236_().m_6263_(null, origin.m_7096_(), origin.m_7098_(), origin.m_7094_(),
                ModSounds.BURST_SOUND.get(), BurstSounds.BURST_SOURCE, 2.0F, 1.0F);
        for (int i = 0; i < BURST_COUNT; i++) {
            // Wave i runs i * 20 ticks later; 50 waves span 980 ticks.
            int delay = i * BURST_INTERVAL_TICKS;
            // Counts down: wave 0 gets 1000, wave 49 gets 20; anchorTarget caps it at 40.
            final int wave = computeBurstDelay(i);
            if (delay == 0) {
                strikeBurst(caster, origin, eyeY, wave);
            } else {
                // Later waves hold a reference to the caster and check alive and not removed
                // before hitting; the first wave does not check.
                VoidCenturyMod.queueServerWork(delay, () -> {
                    if (caster.m_6084_() && !caster.m_9232_()) {
                        applyBurstHit(caster, origin, eyeY, wave);
                    }
                });
            }
        }
    }

    /** First wave: spawns the burst effect at the origin, then hits. */
    private static void strikeBurst(ServerPlayer caster, Vec3 origin, double eyeY, int waveIndex) {
        PlayerStats.spawnBurstEffect(caster.m_9236_(), origin.m_7096_(), origin.m_7098_(), origin.m_7094_());
        applyBurstHit(caster, origin, eyeY, waveIndex);
    }

    /** Value handed to wave {@code i}, counting down from the first wave. */
    private static int computeBurstDelay(int i) {
        return (50 - i) * BURST_INTERVAL_TICKS;
    }

    /**
     * One hit: temporarily boosts Strength, damages around the origin with the guard set,
     * restores the previous effect, anchors a target and applies the stun.
     */
    private static void applyBurstHit(ServerPlayer caster, Vec3 origin, double eyeY, int waveIndex) {
        // Strength is swapped for amplifier 50 just for the hit, then the previous effect is put
        // back.
        MobEffectInstance old = hideExistingEffect(caster);
        AttackRedirector.setGuardWithAmount(caster, HIT_DURATION_TICKS);
        // The guard is cleared in finally, so an exception from the damage call cannot leave it
        // set.
        try {
            PlayerStats.damageAround(caster.m_9236_(), caster, origin.m_7096_(), origin.m_7098_(), origin.m_7094_(), BLAST_RADIUS);
        } finally {
            AttackRedirector.clearGuard();
        }
        restoreEffect(caster, old);
        anchorTarget(caster, origin, eyeY, waveIndex);
        applyPlayerStun(caster);
    }

    /**
     * Marks the found target as anchored and, where the level allows it, spawns the
     * blast effects for it.
     */
    private static void anchorTarget(ServerPlayer caster, Vec3 origin, double eyeY,
            int waveIndex) {
        Entity target = PlayerStats.findTarget(caster.m_9236_(), caster, origin.m_7096_(), eyeY, origin.m_7094_(), ANCHOR_RANGE);
        if (target == null) return;
        // The target is marked even in levels where the blast effects are not allowed.
        target.getPersistentData().m_128379_("voidcentury_haoshoku_anchored", true);
        if (!DimensionCheck.allowsBlast(caster.m_9236_())) return;
        BlastEffects.spawn(caster.m_9236_(), origin.m_7096_(), eyeY, origin.m_7094_(),
                PUSH_RADIUS, BlastTypes.forEntity(target), Math.min(waveIndex, 40));
    }

    /**
     * Swaps any current Strength effect for a brief, very strong one during the hit;
     * returns the previous effect.
     */
    private static MobEffectInstance hideExistingEffect(ServerPlayer caster) {
        MobEffectInstance current = caster.m_21124_(MobEffects.f_19600_);
        MobEffectInstance old = current == null ? null : new MobEffectInstance(current);
        caster.m_7292_(new MobEffectInstance(MobEffects.f_19600_, PULSE_DURATION, 50, false, false));
        return old;
    }

    /** Removes the temporary Strength effect and restores the previous one, if any. */
    private static void restoreEffect(ServerPlayer caster, MobEffectInstance old) {
        caster.m_21195_(MobEffects.f_19600_);
        // The old effect is copied back as it was, so its remaining time is not reset.
        if (old != null) caster.m_7292_(new MobEffectInstance(old));
    }

    private static void applyPlayerStun(ServerPlayer caster) {
        // Each wave reapplies the stun to the caster, with 100 and the hit duration.
        PlayerStats.applyStun(caster, 100, HIT_DURATION_TICKS);
    }
}
