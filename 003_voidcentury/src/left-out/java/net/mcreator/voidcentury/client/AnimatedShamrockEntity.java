/*
 * Wraps ShamrockEntity the same way as the Saturn wrapper: one AnimationState per instance, the
 * inherited animationprocedure exposed through AnimatableMob, and GoalHelper goal setup layered
 * after the parent's.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.minepiece.entity.ShamrockEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AnimatedShamrockEntity extends ShamrockEntity implements AnimatableMob {
    private final AnimationState animationState = new AnimationState();

    public AnimatedShamrockEntity(EntityType<? extends AnimatedShamrockEntity> type, Level world) {
        super((EntityType) type, world);
    }

    @Override
    protected void m_8099_() {
        // The parent's m_8099_ runs first, so GoalHelper.setupGoals always sees whatever the
        // parent already put in f_21346_.
        super.m_8099_();
        GoalHelper.setupGoals(this, this.f_21346_);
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
