/*
 * Adds a per-instance AnimationState to the Saturn mob and exposes the inherited
 * animationprocedure string through AnimatableMob, so callers can read it and later set it back to
 * "empty".
 */
package net.mcreator.voidcentury.client;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Thin wrapper around the Saturn mob that attaches an AnimationState.
 */
public class AnimatedSaturnEntity extends JaygarciaSaturnEntity implements AnimatableMob {
    private final AnimationState animationState = new AnimationState();

    public AnimatedSaturnEntity(EntityType<? extends AnimatedSaturnEntity> type, Level world) {
        // The raw EntityType cast passes the subtype-bounded type argument to the parent
        // constructor unchecked.
        super((EntityType) type, world);
    }

    @Override
    public AnimationState getAnimationState() {
        return animationState;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        this.animationprocedure = "empty";
    }
}
