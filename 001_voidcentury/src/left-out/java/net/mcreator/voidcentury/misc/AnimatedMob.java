package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/** A simple GeckoLib mob supporting idle and walk animations. */
public class AnimatedMob extends PathfinderMob implements GeoEntity {
	private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop(StringTable.getString(322));
	private static final RawAnimation walkAnimation = RawAnimation.begin().thenLoop(StringTable.getString(277));

	/**
	 * Holding the same string as the blank marker in playAnimation means no special animation is
	 * playing.
	 */
	public String animationprocedure = StringTable.getString(297);
	// Previous animation, used to detect a change of animation.
	String prevAnim = StringTable.getString(297);

	private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

	public AnimatedMob(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return PathfinderMob.m_21552_()
				.m_22268_(Attributes.f_22276_, 20)
				.m_22268_(Attributes.f_22279_, 0.25);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
		controllerRegistrar.add(
				// Handle Idle/Walk Animations.
				new AnimationController<>(this, StringTable.getString(2380), 5, state -> {
					return state.setAndContinue(state.isMoving() ? walkAnimation : idleAnimation);
				}),

				// Handle "special" animations that come from a procedure.
				new AnimationController<>(this, StringTable.getString(2381), 0, this::playAnimation)
		);
	}

	private PlayState playAnimation(AnimationState<AnimatedMob> state) {
		AnimationController<?> controller = state.getController();
		// Read before setAnimation below, so it reflects the previous tick's state.
		boolean isFinished = controller.getAnimationState() == AnimationController.State.STOPPED;

		// If the animation from the procedure is blank, stop the controller
		if (animationprocedure.equals(StringTable.getString(297))) {
			// Resetting prevAnim makes the same animation name count as a change when it is set
			// again later.
			prevAnim = StringTable.getString(297);
			return PlayState.STOP;
		}

		// If the animation state is stopped or if the animation has changed
		if (isFinished || !animationprocedure.equals(prevAnim)) {
			// Make sure to reset if this is a new animation from the last one.
			if (!animationprocedure.equals(prevAnim))
				controller.forceAnimationReset();

			// thenPlay runs once without looping. When it stops, the next call sees isFinished and
			// sets it again.
			controller.setAnimation(RawAnimation.begin().thenPlay(animationprocedure));

			// Has the animation finished?
			if (controller.getAnimationState() == AnimationController.State.STOPPED) {
				// Reset the animation
				animationprocedure = StringTable.getString(297);
				// After resetting to blank, the next call takes the blank branch and stops the
				// controller.
				controller.forceAnimationReset();
			}
		}

		// Set the previous animation to the procedure
		prevAnim = animationprocedure;

		return PlayState.CONTINUE;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.instanceCache;
	}
}
