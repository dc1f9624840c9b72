/*
 * isExempt gives false for a null player and otherwise the EXEMPT boolean read from the player's
 * persistent data.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.player.Player;

/**
 * Written from its caller (RaidEligibility): a player exempt from the raid entry rules. Nothing in any part sets the
 * flag, so it reads the stored default (not exempt) unless the player's data holds it.
 */
public final class PlayerFlagCheck {
	/**
	 * Package-private, so only this package can use the key.
	 */
	static final String EXEMPT = "voidcenturyRaidExempt";

	private PlayerFlagCheck() {
	}

	public static boolean isExempt(Player player) {
		return player != null && player.getPersistentData().m_128471_(EXEMPT);
	}
}
