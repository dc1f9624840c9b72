/*
 * Tags a mob with the id of the player its bonuses belong to, kept in the mob's persistent data,
 * and passes that tag on from one mob to another.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

/**
 * Written from its callers (no part holds it): the player a mob's bonuses are tied to. A mob
 * placed for a player's session carries that player's id, and the mobs it brings forth carry it on.
 */
public final class BonusResetHelper {
	private static final String OWNER_KEY = "voidcentury_bonus_owner";

	private BonusResetHelper() {
	}

	public static void assignSession(Entity mob, UUID ownerId) {
		// Overwrites any owner already stored under the key.
		mob.getPersistentData().m_128362_(OWNER_KEY, ownerId);
	}

	/** The player the mob's bonuses are tied to, or null. */
	private static UUID sessionOwner(Entity mob) {
		return mob.getPersistentData().m_128403_(OWNER_KEY) ? mob.getPersistentData().m_128342_(OWNER_KEY) : null;
	}

	/**
	 * When from has no owner, to is left as it is; an owner already on to is not cleared.
	 */
	public static void copyBonuses(Entity from, Entity to) {
		UUID owner = sessionOwner(from);
		if (owner != null)
			assignSession(to, owner);
	}
}
