/*
 * Tests whether a player is in the IMPEL_DOWN dimension, reports the id of the dimension the
 * player is in, and offers a reset that does nothing. isRestricted only forwards to isInDimension,
 * so the two answers always agree.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.minecraft.world.entity.player.Player;

/**
 * The dimension where the transform key and the techniques are blocked: the prison, Impel Down
 * (written from the key mixins, which call it "the special dimension" and "a restricted
 * dimension").
 */
public final class DimensionUtil {
	private DimensionUtil() {
	}

	/** Whether the player is inside that dimension. */
	public static boolean isInDimension(Player player) {
		// A null player counts as outside, so isRestricted is also false for it.
		return player != null && player.m_9236_().m_46472_() == DimensionKeys.IMPEL_DOWN;
	}

	/** Whether the player's techniques are blocked: while inside that dimension. */
	public static boolean isRestricted(Player player) {
		return isInDimension(player);
	}

	/** The id of the dimension the player stands in (FormFlight's location check). */
	public static net.minecraft.resources.ResourceLocation getDimensionKey(Player player) {
		// A null player gives a null id rather than an exception, so callers must check the result
		// before comparing it.
		return player == null ? null : player.m_9236_().m_46472_().m_135782_();
	}

	/**
	 * Called when a player's skill ends (SkillEffects.resetState). This class keeps no state of its
	 * own for an entity, so there is nothing to undo here.
	 */
	public static void reset(net.minecraft.world.entity.LivingEntity entity) {
	}
}
