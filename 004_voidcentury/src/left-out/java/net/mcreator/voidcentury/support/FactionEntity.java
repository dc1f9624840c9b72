/*
 * A ShamrockEntity subclass that also implements Animatable: each instance owns one
 * AnimationState2 and reports the inherited animationprocedure string. It can reset that string to
 * a fixed StringDecoder entry.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.entity.ShamrockEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * ShamrockEntity variant with faction goals and animation state.
 */
public class FactionEntity extends ShamrockEntity implements Animatable {

    private final AnimationState2 animationData = new AnimationState2();

    public FactionEntity(EntityType<? extends FactionEntity> type, Level world) {
        super((EntityType) type, world);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Runs after super, so the parent's setup is already done when BbFaction.applyTargetGoals
        // receives this entity and f_21346_.
        BbFaction.applyTargetGoals(this, this.f_21346_);
    }

    @Override
    public AnimationState2 getAnimationData() {
        return animationData;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        animationprocedure = StringDecoder.lookup(174);
    }
}
