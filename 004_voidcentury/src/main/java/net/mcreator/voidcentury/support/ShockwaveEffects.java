package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuStun;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Plays a shockwave around a player: a sound, then {@link #WAVE_COUNT} pulses spaced
 * {@link #TICKS_PER_WAVE} ticks apart, each hitting the area and marking a nearby target.
 */
public final class ShockwaveEffects {
	/**
	 * Pulses start at ticks 0, 20, 40 … 980, so the whole sequence spans 50 × 20 = 1000 ticks.
	 */
	private static final int WAVE_COUNT = 50;
	private static final int TICKS_PER_WAVE = 20;
	private static final int EFFECT_AMPLIFIER = 2;
	private static final int STUN_TICKS = 40;
	private static final int RECOVERY_DURATION = 40;
	private static final double SPREAD_FACTOR = 0.9D;
	private static final double RANGE = 8.0D;
	private static final double SEARCH_RANGE = 64.0D;
	private static final float PARTICLE_RANGE = 8.0F;
	private static final float SOUND_VOLUME = 2.0F;
	private static final float SOUND_PITCH = 1.0F;

	private ShockwaveEffects() {}

	/** Plays the shockwave at the player's position and height, with the recovery after each pulse. */
	public static void trigger(ServerPlayer player) {
		if (player == null) return;
		playWaves(player, player.m_20182_(), player.m_20206_(), true);
	}

	/** Plays the shockwave at {@code start} over {@code zoneHeight}, without the recovery. */
	public static void startWaves(ServerPlayer player, Vec3 start, double zoneHeight) {
		if (player == null) return;
		playWaves(player, start, zoneHeight, false);
	}

	private static void playWaves(ServerPlayer player, Vec3 start, double zoneHeight, boolean recover) {
		// The effect height sits at 90% of the zone height above the start; a 2.0 zone at y = 64
		// gives 65.8.
		double effectY = start.m_7098_() + zoneHeight * SPREAD_FACTOR;
		player.m_9236_().m_6263_(null, start.m_7096_(), start.m_7098_(), start.m_7094_(),
				ModSounds.sound3015.get(), SoundCategories.DEFAULT, SOUND_VOLUME, SOUND_PITCH);
		for (int i = 0; i < WAVE_COUNT; i++) {
			// Wave 0 runs immediately; later waves are queued, so their liveness check happens at
			// fire time, not now.
			int delay = i * TICKS_PER_WAVE;
			// The name says amplifier but the value is the ticks remaining to the end: wave 0
			// gives 1000, wave 49 gives 20.
			int amplifier = maxAmplifier(i);
			if (delay == 0) {
				applyImpact(player, start, effectY, amplifier, recover);
			} else {
				VoidCenturyMod.queueServerWork(delay, () -> {
					// A queued pulse is dropped if the player has died or left by the time it
					// fires; the remaining waves still check on their own.
					if (player.m_6084_() && !player.m_9232_()) {
						pulse(player, start, effectY, amplifier, recover);
					}
				});
			}
		}
	}

	/** Plays the skill sounds and the first pulse. */
	private static void applyImpact(ServerPlayer player, Vec3 start, double effectY, int amplifier, boolean recover) {
		PlayerSkillHelper.playSkillSounds(player.m_9236_(), start.m_7096_(), start.m_7098_(), start.m_7094_());
		pulse(player, start, effectY, amplifier, recover);
	}

	/** Ticks from the given wave until the end of the whole sequence. */
	private static int maxAmplifier(int wave) {
		// Stays positive for every wave, since wave never exceeds WAVE_COUNT - 1.
		return (WAVE_COUNT - wave) * TICKS_PER_WAVE;
	}

	private static void pulse(ServerPlayer player, Vec3 start, double effectY, int amplifier, boolean recover) {
		// The caster is covered by the Haoshoku stun window while the range attack runs,
		// and the effect it held before the pulse is restored afterwards.
		MobEffectInstance previousSlowness = applyStunEffect(player);
		HaoshokuStun.startStunFor(player, STUN_TICKS);
		// The finally ensures the stun window is closed even if the range attack throws.
		try {
			PlayerSkillHelper.performRangeAttack(player.m_9236_(), player, start.m_7096_(), start.m_7098_(), start.m_7094_(), RANGE);
		} finally {
			HaoshokuStun.clearStun();
		}
		// This runs after the finally, so if the attack throws, the pulse effect stays and the
		// earlier one is not restored.
		restoreEffect(player, previousSlowness);
		affectTarget(player, start, effectY, amplifier);
		if (recover) {
			applyRecovery(player);
		}
	}

	private static void affectTarget(ServerPlayer player, Vec3 start, double effectY, int amplifier) {
		Entity target = PlayerSkillHelper.spawnHakiEntity(player.m_9236_(), player,
				start.m_7096_(), effectY, start.m_7094_(), SEARCH_RANGE);
		if (target == null) return;

		// The marker is written even when effects are disabled; only the particle spawn below
		// depends on that check.
		target.getPersistentData().m_128379_(StringDecoder.lookup(1814), true);
		if (!net.mcreator.voidcentury.VoidCenturyGameRules.haoshokuVisual(player.m_9236_())) return;
		RecipeRegistry.spawnEffect(player.m_9236_(),
				start.m_7096_(), effectY, start.m_7094_(),
				PARTICLE_RANGE, HaoshokuColors.forTexture(HaoshokuColors.textureOf(target)), Math.min(amplifier, STUN_TICKS));
	}

	/**
	 * Applies a short, strong effect for the duration of the pulse and returns the
	 * effect it replaced (or {@code null}) so it can be restored afterwards.
	 */
	private static MobEffectInstance applyStunEffect(ServerPlayer player) {
		MobEffectInstance current = player.m_21124_(MobEffects.f_19600_);
		// A copy is kept, because adding the pulse's effect upgrades the current instance in place.
		MobEffectInstance previous = current == null ? null : new MobEffectInstance(current);
		// The duration is EFFECT_AMPLIFIER (2) and the amplifier is 50; restoreEffect removes it
		// again within the same pulse.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, EFFECT_AMPLIFIER, 50, false, false));
		return previous;
	}

	/**
	 * Clears the pulse's effect and reinstates the one the player already had,
	 * so the shockwave never silently deletes it.
	 */
	private static void restoreEffect(ServerPlayer player, MobEffectInstance previous) {
		player.m_21195_(MobEffects.f_19600_);
		if (previous != null) {
			// A copy is added rather than the captured instance itself.
			player.m_7292_(new MobEffectInstance(previous));
		}
	}

	private static void applyRecovery(ServerPlayer player) {
		PlayerSkillHelper.applySovereignHaki(player, 100, RECOVERY_DURATION);
	}
}
