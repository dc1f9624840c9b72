/*
 * A mob whose GeckoLib animations come from two controllers running side by side. One loops walk
 * or idle according to movement. The other plays a one-shot clip named by the public field
 * animationprocedure, where "empty" means nothing to play. procedurePredicate compares that field
 * with prevAnim on each call to decide when to restart the clip.
 */
package net.mcreator.voidcentury.ability;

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

public class ProcedureAnimatedEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("walk");

    public String animationprocedure = "empty";
    /**
     * Holds the name seen on the last call, so a changed name can be told apart from one that is
     * still playing.
     */
    String prevAnim = "empty";
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public ProcedureAnimatedEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder buildAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 5,
                state -> state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION)));
        // Zero transition ticks, so a new procedure clip starts without blending.
        controllers.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate));
    }

    private PlayState procedurePredicate(AnimationState<ProcedureAnimatedEntity> event) {
        AnimationController controller = event.getController();
        boolean stppd = controller.getAnimationState() == AnimationController.State.STOPPED;
        if (this.animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        // Runs when the name changed since the last call or the controller reports STOPPED; a
        // switch from "empty" to "attack" forces a reset and then sets attack, while the same name
        // on a later call with a running clip skips this block.
        if (stppd || !this.animationprocedure.equals(prevAnim)) {
            if (!this.animationprocedure.equals(prevAnim))
                controller.forceAnimationReset();
            controller.setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            // If the controller still reports STOPPED right after setAnimation, the field is
            // cleared to "empty" so the next call returns STOP.
            if (controller.getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                controller.forceAnimationReset();
            }
        }
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.instanceCache;
    }
}
