package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;

/**
 * Resolves a player's effective Faction from their crew type
 * (PIRATE by default) when they hold the item the crew's role requires.
 * No match → NONE.
 */
public final class CrewRoleResolver {

	private CrewRoleResolver() {
	}

	/**
	 * Resolves the player's faction from their crew type and inventory.
	 *
	 * @return effective faction for ability hooks
	 */
	public static Faction resolve( ServerPlayer player ) {
		// A player with no crew type is treated as PIRATE.
		CrewType crew = PlayerCrewData.getCrewType(player).orElse(CrewType.PIRATE);
		var role = CrewRegistry.findRole(crew).filter(r -> AbilityHelper.hasDevilFruitItem(player, r.getRequiredItem()));
		// Returns NONE when the crew has no role or the player does not hold its required item.
		return role.map(r -> Faction.ofCrewType(crew)).orElse(Faction.NONE);
	}
}
