/*
 * Answers whether a mob treats a target as allied, returning false when either is null before the
 * mob is asked.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Written from its caller (FactionTruceHandler): whether a mob counts as an ally of the target. */
public final class TargetHelper {
	private TargetHelper() {
	}

	/** Allied in the game's own sense (the same scoreboard team). */
	public static boolean isAlly(Mob mob, Entity target) {
		return mob != null && target != null && mob.m_7307_(target);
	}
}
