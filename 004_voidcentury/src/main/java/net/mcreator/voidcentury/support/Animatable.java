package net.mcreator.voidcentury.support;

/**
 * Mobs drawn by the Blockbench mob renderer with their own animation state. Only
 * getAnimationState must be implemented; the rest default to no override, not frozen and no
 * one-shot clip.
 */
public interface Animatable {
	AnimationState2 getAnimationState();

	/** Model id used instead of the entry's model; null means none. */
	default String getModelOverride() {
		return null;
	}

	/** A frozen mob is drawn in its rest pose. */
	default boolean isFrozen() {
		return false;
	}

	/** Name of the one-shot clip the mob asks for; null means none. */
	default String getOneShotAnimation() {
		return null;
	}

	/** Called once the requested one-shot clip has finished or is missing. */
	default void clearOneShot() {
	}
}
