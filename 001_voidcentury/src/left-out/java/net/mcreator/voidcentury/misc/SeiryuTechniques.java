/*
 * Fires one of two Seiryu techniques for players who are in beast state and in the Seiryu form.
 * tryActivate toggles between the two modes: a select number of 26 gives the short technique
 * (range 200, mode 25), and any other value gives the long one (range 400, mode 26). onPlayerTick
 * fires the short technique whenever an active player's truncated select number is neither 25 nor
 * 26.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class SeiryuTechniques {
	private static final int SEIRYU_LOW_MODE = 25;
	private static final int SEIRYU_HIGH_MODE = 26;
	private static final double SHORT_RANGE = 200.0;
	private static final double LONG_RANGE = 400.0;
	private static final String TECHNIQUE_ONE_ID = "minepiece.technique.uo_uo_seiryu_1";
	private static final String TECHNIQUE_TWO_ID = "minepiece.technique.uo_uo_seiryu_2";

	private SeiryuTechniques() {
	}

	public static boolean isActive(Entity entity) {
		return entity instanceof Player player && FullBeastState.isBeast(player)
				&& ExclusiveFormCheck.getForm(player) == ExclusiveFormCheck.SEIRYU_FORM;
	}

	public static boolean tryActivate(Entity entity) {
		if (!isActive(entity))
			return false;
		double mode = AbilityHelper.getSelectNumber(entity);
		// The select number is truncated to int before the comparison, so 26.7 counts as mode 26.
		executeTechnique(entity, (int) mode != SEIRYU_HIGH_MODE);
		return true;
	}

	public static void onPlayerTick(Player player) {
		if (!isActive(player))
			return;
		int mode = (int) AbilityHelper.getSelectNumber(player);
		if (mode == SEIRYU_LOW_MODE || mode == SEIRYU_HIGH_MODE)
			return;
		executeTechnique(player, false);
	}

	private static void executeTechnique(Entity entity, boolean longRange) {
		// Range, mode number and the translated message key are all chosen by the same flag, so
		// they always change together.
		TechniqueDecideProcedure.execute(entity, false, false, longRange ? LONG_RANGE : SHORT_RANGE, longRange ? SEIRYU_HIGH_MODE : SEIRYU_LOW_MODE,
				Component.m_237115_(longRange ? StringTable.getString(5988) : StringTable.getString(5989)).getString());
	}
}
