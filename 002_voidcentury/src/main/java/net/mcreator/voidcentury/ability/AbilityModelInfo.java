/*
 * Computes portrait sizing from a living entity's current hitbox height. The height is floored at
 * MIN_HEIGHT, and the feet offset is half of it.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.world.entity.LivingEntity;

/** How large an entity's model is drawn in a portrait: its height, and where its feet sit. */
public final class AbilityModelInfo {

	/**
	 * {@code height} is the model height in blocks; {@code yOffset} is how far below the centre of
	 * the portrait the feet go, in blocks, so the whole model is centred.
	 */
	public record ModelBounds(float height, float yOffset) {
	}

	/** Smallest height used, so a flat hitbox never gives a zero divisor. */
	private static final float MIN_HEIGHT = 0.1f;

	private AbilityModelInfo() {
	}

	/** The bounds of the entity's current hitbox: its height, with the feet half of it below centre. */
	public static ModelBounds of(LivingEntity entity) {
		// A 1.8-block hitbox gives ModelBounds(1.8, 0.9); a zero height becomes 0.1 with offset
		// 0.05.
		float height = Math.max(MIN_HEIGHT, entity.m_20206_());
		return new ModelBounds(height, height / 2f);
	}
}
