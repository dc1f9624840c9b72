/*
 * Animation contract in which only getAnimationState must be implemented; the defaults report no
 * alternate animation, lock, special state or angles, and the reset and tick hooks do nothing.
 */
package net.mcreator.voidcentury.misc;

public interface Animatable {
	AttackConfig getAnimationState();

	default String getAnimationProcedure() {
		return JarIntegrity.getString(297);
	}

	default void resetAnimationProcedure() {
	}

	default String getAltAnimation() {
		return null;
	}

	default boolean isAnimationLocked() {
		return false;
	}

	default void tickAnimation() {
	}

	default boolean isSpecialAnimation() {
		return false;
	}

	default double[] getAnimationAngles() {
		return null;
	}
}
