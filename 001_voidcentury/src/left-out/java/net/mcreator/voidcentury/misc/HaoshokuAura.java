package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Server-side Conqueror's Haki aura.
 *
 * <p>Fires {@code PULSE_COUNT} pulses: the first immediately, the rest
 * {@code PULSE_DELAY_TICKS} apart. Each pulse stuns every attackable living
 * entity inside the radius from {@link AbilityHelper#computeDamage} whose haki
 * level is below the source's {@link AbilityHelper#getSovereignHakiLevel}.
 * The stun grows with the level difference and is capped, and each target can
 * be hit at most once per {@code COOLDOWN_TICKS}.</p>
 */
public final class HaoshokuAura {

	/** Total pulses fired (the first happens immediately, the rest are delayed). */
	private static final int PULSE_COUNT = 3;
	private static final int PULSE_DELAY_TICKS = 20;
	private static final int BASE_STUN_TICKS = 100;
	private static final int STUN_PER_LEVEL = 20;
	private static final int MAX_STUN_TICKS = 200;
	/** Per-target stun cooldown: 15 seconds. */
	private static final int COOLDOWN_TICKS = 300;
	private static final String PRESSED_TAG = "voidcentury_haoshoku_pressed";
	private static final int DEFAULT_LEVEL = 1;

	private HaoshokuAura() {}

	/**
	 * Does nothing for a null source, a disallowed dimension or a source outside battle mode. The
	 * delayed pulses are queued before the first one fires, so with 3 pulses 20 ticks apart they
	 * land at ticks 0, 20 and 40.
	 */
	public static void applyPulses(ServerPlayer source) {
		if (source == null || !DimensionCheck.isAllowed(source.m_9236_())) return;
		if (!AbilityHelper.isBattleMode(source)) return;

		for (int i = 1; i < PULSE_COUNT; i++) {
			VoidCenturyMod.queueServerWork(i * PULSE_DELAY_TICKS, () -> {
				// Each delayed pulse checks the source's state again when it fires, since the
				// player may have changed in the meantime.
				if (source.m_6084_() && !source.m_9232_()) pulse(source);
			});
		}
		pulse(source);
	}

	private static void pulse(ServerPlayer source) {
		if (!DimensionCheck.isAllowed(source.m_9236_())) return;
		AuraTicker.tick(source);
		int sourceLevel = AbilityHelper.getSovereignHakiLevel(source);
		/* The aura only hits from conqueror Haki level 10 on. */
		if (sourceLevel <= 9) return;
		double damage = AbilityHelper.computeDamage(source);
		if (damage <= 0) return;
		/* Under Joyboy targets are compared by their sovereign level alone. */
		boolean joyboy = JoyboyManager.hasJoyboy(source);
		// The reach equals the computed damage, so a damage of 12 grows the source's box by 12
		// blocks on every side.
		double range = damage;
		AABB box = source.m_20191_().m_82400_(range);
		List<LivingEntity> nearby = source.m_9236_().m_45976_(LivingEntity.class, box);
		for (LivingEntity e : nearby) {
			if (e == source) continue;
			if (!AbilityHelper.logicAttack(source.m_9236_(), source, e)) continue;
			int targetStat = getHitPower(e, joyboy);
			int delta = sourceLevel - targetStat;
			/* Stronger than OR equal -> cannot be struck. */
			if (delta <= 0) continue;
			/* A target struck within the last cooldown cannot be hit again. */
			if (!isReadyToHit(e)) continue;
			// Example: a level difference of 3 stuns for 100 + 3 × 20 = 160 ticks. A difference of
			// 5 or more reaches the 200-tick cap.
			int baseStun = Math.min(BASE_STUN_TICKS + delta * STUN_PER_LEVEL, MAX_STUN_TICKS);
			AbilityHelper.applyStun(e, baseStun, 1);
			// Stores the current game time under the same key that isReadyToHit reads. Both must
			// use the same key.
			e.getPersistentData().m_128356_(StringTable.getString(3585), e.m_9236_().m_46467_());
		}
	}

	private static boolean isReadyToHit(LivingEntity target) {
		long last = target.getPersistentData().m_128454_(StringTable.getString(3585));
		// A stored time of 0 or less counts as never struck. Example: a target struck at time 1000
		// can be struck again from time 1300.
		return last <= 0 || target.m_9236_().m_46467_() - last >= COOLDOWN_TICKS;
	}

	/**
	 * The haki level a target resists with. Under Joyboy it is the plain
	 * {@link AbilityHelper#getSovereignHakiLevel}; otherwise a target without
	 * a sovereign level falls back to {@link AbilityHelper#getArmamentHakiLevel}.
	 */
	private static int getHitPower(LivingEntity entity, boolean joyboy) {
		if (joyboy) {
			return AbilityHelper.getSovereignHakiLevel(entity);
		}
		// The armament level is used only when the sovereign level is 0 or less.
		int armament = AbilityHelper.getSovereignHakiLevel(entity);
		return armament > 0 ? armament : AbilityHelper.getArmamentHakiLevel(entity);
	}
}
