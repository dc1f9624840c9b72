/*
 * Marks an entity as being in full-beast state through a flag in its persistent data. Clearing
 * removes the entry instead of storing false.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;

public final class FullBeastState {
	private static final String BEAST_TAG = "voidcentury_full_beast";

	private FullBeastState() {
	}

	public static boolean isBeast(Entity entity) {
		return entity.getPersistentData().m_128471_(StringTable.getString(6018));
	}

	public static void setBeast(Entity entity, boolean beast) {
		if (beast) {
			entity.getPersistentData().m_128379_(StringTable.getString(6018), true);
		} else {
			entity.getPersistentData().m_128473_(StringTable.getString(6018));
		}
	}
}
