/*
 * Fires a timed series of bursts around the point where the player stood. unleash plays one sound
 * and runs the first pulse at once, with an extra thunder call through opening. It queues the
 * other 49 pulses through VoidCenturyMod.queueServerWork at 20-tick steps, and each one runs only
 * if the player still passes both checks. Each pulse replaces the player's f_19600_ effect with a
 * 2-tick, amplifier-50 one around the burst, and runs the burst inside
 * HaoshokuStun.openForced/close. It then restores the previous effect, spawns a discharge entity,
 * may announce a beacon, and calls applyHaoshoku.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.init.VoidCenturyModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class SupremeHaoshoku {

	private static final int PULSES = 50;

	private static final int PULSE_INTERVAL = 20;

	private static final int LOAN_TICKS = 2;

	private static final int LEVEL_TICKS = 40;

	private static final int STUN_TICKS = 40;

	private static final double DISCHARGE_HEIGHT = 0.9;

	private static final double REACH = 8.0;

	private static final double DISCHARGE_SCALE = 64.0;

	private static final float DISCHARGE_SPREAD = (float) REACH;

	private static final float VOLUME = 2f;

	private static final float PITCH = 1f;

	private SupremeHaoshoku() {
	}

	public static void unleash(ServerPlayer player) {
		if (player == null)
			return;
		Vec3 origin = player.m_20182_();
		// The origin and this height are captured once, so every later pulse stays at the starting
		// spot even if the player moves; if m_20206_() returns 1.8, the discharge sits 1.62 above
		// the origin.
		double dischargeY = origin.m_7098_() + player.m_20206_() * DISCHARGE_HEIGHT;
		player.m_9236_().m_6263_(null, origin.m_7096_(), origin.m_7098_(), origin.m_7094_(), VoidCenturyModSounds.HAKI_JOYBOY.get(), HaoshokuShout.CHANNEL, VOLUME, PITCH);
		// The first pulse fires immediately, the rest are scheduled one interval apart
		for (int pulse = 0; pulse < PULSES; pulse++) {
			int delay = pulse * PULSE_INTERVAL;
			// Pulse 0 gets 1000 ticks and pulse 49 gets 20; discharge caps this at LEVEL_TICKS, so
			// only the last pulse announces 20 instead of 40.
			int left = remaining(pulse);
			if (delay == 0)
				opening(player, origin, dischargeY, left);
			else
				VoidCenturyMod.queueServerWork(delay, () -> {
					if (player.m_6084_() && !player.m_9232_())
						pulse(player, origin, dischargeY, left);
				});
		}
	}

	private static void opening(ServerPlayer player, Vec3 origin, double dischargeY, int remaining) {
		MinePieceBridge.haoshokuThunder(player.m_9236_(), origin.m_7096_(), origin.m_7098_(), origin.m_7094_());
		pulse(player, origin, dischargeY, remaining);
	}

	private static int remaining(int pulse) {
		return (PULSES - pulse) * PULSE_INTERVAL;
	}

	private static void pulse(ServerPlayer player, Vec3 origin, double dischargeY, int remaining) {
		MobEffectInstance previous = borrowStrength(player);
		// close sits in finally, so the forced stun window is shut even if haoshokuBurst throws.
		HaoshokuStun.openForced(player, STUN_TICKS);
		try {
			MinePieceBridge.haoshokuBurst(player.m_9236_(), player, origin.m_7096_(), origin.m_7098_(), origin.m_7094_(), REACH);
		} finally {
			HaoshokuStun.close();
		}
		returnStrength(player, previous);
		discharge(player, origin, dischargeY, remaining);
		raise(player);
	}

	private static void discharge(ServerPlayer player, Vec3 origin, double dischargeY, int remaining) {
		Entity spawned = MinePieceBridge.spawnHaoshokuDischarge(player.m_9236_(), player, origin.m_7096_(), dischargeY, origin.m_7094_(), DISCHARGE_SCALE);
		if (spawned == null)
			return;
		// Marks the spawned entity with a persistent boolean tag.
		spawned.getPersistentData().m_128379_("voidcentury_haoshoku_anchored", true);
		// The beacon announcement depends on the haoshokuVisual game rule; the entity is spawned
		// either way.
		if (!VoidCenturyGameRules.haoshokuVisual(player.m_9236_()))
			return;
		HaoshokuBeaconNetwork.announce(player.m_9236_(), origin.m_7096_(), dischargeY, origin.m_7094_(), DISCHARGE_SPREAD, HaoshokuColors.textureOf(spawned), Math.min(remaining, LEVEL_TICKS));
	}

	// Temporarily replaces any strength effect with a strong short one for the burst
	private static MobEffectInstance borrowStrength(ServerPlayer player) {
		// Copies the existing effect before the loan replaces it, so the saved values survive the
		// overwrite.
		MobEffectInstance previous = player.m_21124_(MobEffects.f_19600_) == null ? null : new MobEffectInstance(player.m_21124_(MobEffects.f_19600_));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, LOAN_TICKS, 50, false, false));
		return previous;
	}

	private static void returnStrength(ServerPlayer player, MobEffectInstance previous) {
		// The loaned effect is removed first, since a lower-amplifier effect added on top of a
		// higher one would not replace it.
		player.m_21195_(MobEffects.f_19600_);
		if (previous != null)
			player.m_7292_(new MobEffectInstance(previous));
	}

	private static void raise(ServerPlayer player) {
		// Refreshed each pulse for LEVEL_TICKS (40), twice the 20-tick pulse spacing, so each
		// application outlasts the gap to the next pulse.
		MinePieceBridge.applyHaoshoku(player, 100, LEVEL_TICKS);
	}
}
