package net.mcreator.voidcentury.ability;

/**
 * Ganchos de animacao comuns aos mobs do addon. Os defaults valem para quem
 * nao tem procedure de animacao propria.
 */
public interface Animatable {
	MobInfo getAnimations();

	/**
	 * "empty" means no animation procedure is running.
	 */
	default String getAnimationProcedure() {
		return "empty";
	}

	default void resetAnimationProcedure() {
	}

	default String getProcedureOverride() {
		// Null means no override.
		return null;
	}

	default boolean isAnimating() {
		return false;
	}

	default void tick() {
	}

	default double[] getOffsets() {
		// Null means the mob supplies no offsets.
		return null;
	}
}
