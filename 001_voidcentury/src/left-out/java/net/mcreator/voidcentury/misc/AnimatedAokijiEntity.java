/*
 * Extends AokijiEntity with the Animatable contract. It keeps its own AttackConfig instance as
 * animation state, reports and resets the inherited animationprocedure field, and adds
 * AnimationHelper target registration after the parent's own setup in m_8099_.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.AokijiEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedAokijiEntity
extends AokijiEntity
implements Animatable {
    private final AttackConfig animationState = new AttackConfig();

    public AnimatedAokijiEntity(EntityType<? extends AnimatedAokijiEntity> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Runs only after super.m_8099_() has finished, so the parent's entries in f_21346_ are in
        // place first.
        AnimationHelper.registerTargets(this, this.f_21346_);
    }

    public EntityDimensions m_6972_(Pose pose) {
        // Returns the entity type's m_20680_() for every pose, so the pose argument is ignored.
        return this.m_6095_().m_20680_();
    }

    @Override
    public AttackConfig getAnimationState() {
        return this.animationState;
    }

    @Override
    public String getAnimationProcedure() {
        return this.animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        this.animationprocedure = StringTable.getString(297);
    }
}
