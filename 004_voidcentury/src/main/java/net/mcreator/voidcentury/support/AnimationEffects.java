package net.mcreator.voidcentury.support;

import net.minecraft.world.entity.LivingEntity;


/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class AnimationEffects {
	private AnimationEffects() {
	}

	public static void init() {
	}

	/** Plays the animation on the entity's clients (those tracking it, and a player itself). */
	public static void play(LivingEntity entity, String animation) {
		AnimationPacket.send(entity, animation);
	}
}
