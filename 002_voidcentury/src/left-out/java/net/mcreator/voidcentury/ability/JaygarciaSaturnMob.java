/*
 * Wraps JaygarciaSaturnEntity only to supply the Animatable hooks: a per-instance AnimationState2,
 * the inherited animationprocedure field, and a reset that sets it to "empty".
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Jaygarcia Saturn com os ganchos de animacao do addon.
 */
public class JaygarciaSaturnMob extends JaygarciaSaturnEntity implements Animatable {
	private final AnimationState2 animations = new AnimationState2();

	public JaygarciaSaturnMob(EntityType<? extends JaygarciaSaturnMob> type, Level world) {
		super((EntityType) type, world);
	}

	@Override
	public AnimationState2 getAnimations() {
		return this.animations;
	}

	@Override
	public String getAnimationProcedure() {
		return this.animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		// Overrides the interface default, which does nothing, so a reset actually writes the
		// parent's field.
		this.animationprocedure = "empty";
	}
}
