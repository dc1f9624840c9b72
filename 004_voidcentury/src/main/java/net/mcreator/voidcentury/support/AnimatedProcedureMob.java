/*
 * GeckoLib mob with two animation controllers. One loops the walk clip while moving and the idle
 * clip otherwise; the other plays once whatever clip name is stored in animationprocedure. The
 * string at lookup index 174 is the no-animation value. On each call, handleAnimation compares
 * animationprocedure with prevAnim to decide whether to keep the current clip, restart the
 * controller or clear the request.
 */
package net.mcreator.voidcentury.support;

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

/** Entidad GeckoLib con animación de movimiento y una animación controlada por procedimiento. */
public class AnimatedProcedureMob extends PathfinderMob implements GeoEntity {

    public AnimatedProcedureMob(EntityType<? extends PathfinderMob> pType, Level pLevel) {
        super(pType, pLevel);
    }

    public static AttributeSupplier.Builder createProcedureAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D);
    }

    // --- Animaciones GeckoLib ---
    private static final RawAnimation idleAnimation = RawAnimation.begin().thenLoop(StringDecoder.lookup(209));
    private static final RawAnimation walkAnimation = RawAnimation.begin().thenLoop(StringDecoder.lookup(166));
    /**
     * Public and mutable. Any name written here other than the index 174 value is played once by
     * the second controller.
     */
    public String animationprocedure = StringDecoder.lookup(174);
    /**
     * Last name handleAnimation acted on; a mismatch with animationprocedure is how a new request
     * is detected.
     */
    String prevAnim = StringDecoder.lookup(174);
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    // --- Registro de controladores ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // The movement controller uses a 5-tick transition, while the procedure controller uses 0
        // so a requested clip starts at once.
        registrar.add(new AnimationController<>(this, StringDecoder.lookup(1354), 5, state -> state.setAndContinue(state.isMoving() ? walkAnimation : idleAnimation)));
        registrar.add(new AnimationController<>(this, StringDecoder.lookup(1355), 0, this::handleAnimation));
    }

    private PlayState handleAnimation(AnimationState<AnimatedProcedureMob> event) {
        var controller = event.getController();
        boolean isStopped = controller.getAnimationState() == AnimationController.State.STOPPED;

        if (animationprocedure.equals(StringDecoder.lookup(174))) {
            prevAnim = StringDecoder.lookup(174);
            return PlayState.STOP;
        }

        // The same request is still running, so return without touching the controller and the
        // clip is not restarted.
        if (!isStopped && animationprocedure.equals(prevAnim)) {
            return PlayState.CONTINUE;
        }

        if (!animationprocedure.equals(prevAnim)) {
            // A different name than on the last call: reset first so the new clip does not carry
            // on from the old one's state.
            controller.forceAnimationReset();
        }

        controller.setAnimation(RawAnimation.begin().thenPlay(animationprocedure));

        // Still STOPPED after setAnimation means the single play is over. The request falls back
        // to the index 174 value, so the same name can be asked for again later.
        if (controller.getAnimationState() == AnimationController.State.STOPPED) {
            animationprocedure = StringDecoder.lookup(174);
            controller.forceAnimationReset();
        }

        prevAnim = animationprocedure;
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.instanceCache;
    }
}
