/*
 * StatusUtil stores a status kind together with the game time at which it expires, both in the
 * entity's persistent data. applyStatus writes the two values, and resolveStatus returns the kind
 * only while the current game time is below the expiry. Applying a status again overwrites both
 * values, so the latest call decides the kind and the length.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * A per-entity status: a status kind held until a game time, stored in the entity's persistent data.
 * No file shows which kinds exist, so an entity that was never given one has kind 0.
 */
public final class StatusUtil {
	private static final String STATUS_KEY = "voidcentury_status";
	private static final String UNTIL_KEY = "voidcentury_status_until";

	private StatusUtil() {
	}

	/** The status the entity holds now: its stored kind while it lasts, else 0. */
	public static int resolveStatus(LivingEntity entity) {
		CompoundTag data = entity.getPersistentData();
		// The comparison is strict. With an expiry of 1200, time 1150 returns the kind, and time
		// 1200 returns 0. An expiry that was never stored reads as 0, so that entity resolves to
		// 0.
		return entity.m_9236_().m_46467_() < data.m_128454_(UNTIL_KEY) ? data.m_128451_(STATUS_KEY) : 0;
	}

	/** Gives the entity the status for {@code duration} ticks from now. */
	public static void applyStatus(LivingEntity entity, int status, int duration) {
		CompoundTag data = entity.getPersistentData();
		data.m_128405_(STATUS_KEY, status);
		// The expiry is game time plus the duration, so applying at time 1000 for 200 ticks lasts
		// until 1200.
		data.m_128356_(UNTIL_KEY, entity.m_9236_().m_46467_() + duration);
	}
}
