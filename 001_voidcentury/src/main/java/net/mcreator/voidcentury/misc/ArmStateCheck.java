/*
 * Reports an entity as blocked only when it is a player that CuffHandler says is cuffed; every
 * other entity, including null, is not blocked.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Written from its callers (no part holds it): whether an entity's arms are held, so it can
 * neither use a technique nor be hunted as prey: a cuffed player (CuffHandler).
 */
public final class ArmStateCheck {
	private ArmStateCheck() {
	}

	public static boolean isBlocked(Entity entity) {
		return entity instanceof Player player && CuffHandler.isCuffed(player);
	}
}
