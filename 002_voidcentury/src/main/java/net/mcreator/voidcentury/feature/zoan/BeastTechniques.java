package net.mcreator.voidcentury.feature.zoan;

import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * The two techniques of the full beast Kaido dragon.
 *
 * <ul>
 *   <li>slot 25, <em>Demolition Gust</em>, 200 SP</li>
 *   <li>slot 26, <em>Seiryu Blast Breath</em>, 400 SP</li>
 * </ul>
 *
 * While the form is active the wheel is kept to these two and nothing else;
 * cycling swaps between them.
 */
public final class BeastTechniques {
	private static final int DEMOLITION_GUST = 25;
	private static final int BLAST_BREATH = 26;

	private static final double GUST_COST = 200;
	private static final double BREATH_COST = 400;

	// Translation keys of the two technique names.
	private static final String GUST_NAME = "minepiece.technique.uo_uo_seiryu_1";
	private static final String BREATH_NAME = "minepiece.technique.uo_uo_seiryu_2";

	private BeastTechniques() {}

	public static boolean dragon(Entity entity) {
		return entity instanceof Player p && net.mcreator.voidcentury.ability.BeastState.isFullBeast(p) && FullBeastForms.forEntity(p) == FullBeastForms.KAIDO_DRAGON;
	}

	/**
	 * Swaps between the two techniques in place of the wheel. Returns whether
	 * the entity is the dragon and the swap happened.
	 */
	public static boolean cycle(Entity entity) {
		if (!dragon(entity))
			return false;
		// Cast to int before comparing; on slot 26 the cycle goes to the gust, on any other slot
		// it goes to the breath.
		select(entity, (int) PlayerSkillHelper.getSelectNumber(entity) != BLAST_BREATH);
		return true;
	}

	/** Holds the wheel to the two techniques above; anything else snaps back to the gust. */
	public static void enforce(Player player) {
		if (!dragon(player))
			return;
		int current = (int) PlayerSkillHelper.getSelectNumber(player);
		// Any slot other than 25 or 26 resets to the gust.
		if (current != DEMOLITION_GUST && current != BLAST_BREATH)
			select(player, false);
	}

	private static void select(Entity entity, boolean breath) {
		// Slot number, cost and translated name are picked together by one flag, so each slot
		// always gets its matching cost and name.
		TechniqueDecideProcedure.execute(entity, false, false,
				breath ? BREATH_COST : GUST_COST,
				breath ? BLAST_BREATH : DEMOLITION_GUST,
				Component.m_237115_(breath ? BREATH_NAME : GUST_NAME)
						.getString());
	}
}
