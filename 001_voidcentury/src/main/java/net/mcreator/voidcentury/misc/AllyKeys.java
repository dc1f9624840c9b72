/*
 * Derives a player's ally key from the organization the compat bridge reports: its enum name in
 * lower case, or an empty string when there is none.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.minecraft.world.entity.player.Player;

/**
 * Written from its callers (no part holds it): a player's ally key, the side the player fights
 * for (the hakminepiece organization), or empty when the player has none.
 */
public final class AllyKeys {
	private AllyKeys() {
	}

	public static String keyOf(Player player) {
		// An empty Optional yields "" rather than null, so callers can use the key without a null
		// check.
		return HakminePieceBridge.organization(player).map(o -> o.name().toLowerCase()).orElse("");
	}
}
