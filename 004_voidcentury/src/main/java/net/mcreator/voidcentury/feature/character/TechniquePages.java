/*
 * Thin wrappers over PlayerSkillHelper. currentValue returns the player's skill value as read by
 * getSkill. refresh passes updatePlayerVariables an updater that changes nothing, so its effect is
 * only what that helper does around the update. init does nothing.
 */
package net.mcreator.voidcentury.feature.character;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The player's current technique, as the second-skill command saves it, and the refresh that
 * sends the player's variables to the client again after the save or the clear.
 */
public final class TechniquePages {
	private TechniquePages() {
	}

	public static void init() {
	}

	public static double currentValue(Player player) {
		return PlayerSkillHelper.getSkill(player);
	}

	public static void refresh(ServerPlayer player) {
		PlayerSkillHelper.updatePlayerVariables(player, variables -> {
		});
	}
}
