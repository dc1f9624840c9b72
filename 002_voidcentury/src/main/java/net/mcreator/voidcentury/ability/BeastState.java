/*
 * Reads and writes the full-beast flag under one fixed key in the entity's persistent data.
 * Enabling stores true, while disabling uses a different call on the same key.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.entity.Entity;

/** Full-beast state, kept in the entity's persistent data. */
public final class BeastState {
	private static final String key = "voidcentury_full_beast";

	private BeastState() {
	}

	public static boolean isFullBeast(Entity entity) {
		return entity.getPersistentData().m_128471_(key);
	}

	public static void setFullBeast(Entity entity, boolean value) {
		if (value)
			entity.getPersistentData().m_128379_(key, true);
		else
			entity.getPersistentData().m_128473_(key);
	}
}
