package net.mcreator.voidcentury.feature.zoan;

import net.minecraft.world.entity.Entity;

/**
 * Whether a player has chosen to be their full beast form, kept in the
 * entity's persistent data.
 */
public final class FullBeastState {
	private static final String KEY = "voidcentury_full_beast";

	private FullBeastState() {}

	public static boolean isActive(Entity player) {
		// A missing key reads as false, which is why set(false) can simply remove it.
		return player.getPersistentData().m_128471_(KEY);
	}

	public static void set(Entity player, boolean active) {
		// Off removes the key instead of storing false, so inactive players carry no tag.
		if (active)
			player.getPersistentData().m_128379_(KEY, true);
		else
			player.getPersistentData().m_128473_(KEY);
	}
}
