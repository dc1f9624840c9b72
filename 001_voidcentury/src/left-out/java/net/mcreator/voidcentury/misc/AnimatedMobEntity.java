package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.CharlotteLinlinEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedMobEntity extends CharlotteLinlinEntity implements Animatable {
    private final AttackConfig animationHandler = new AttackConfig();

    public AnimatedMobEntity(EntityType<? extends AnimatedMobEntity> entityType, Level level) {
        // Raw cast, because the parent constructor is typed for its own entity type.
        super((EntityType) entityType,level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Runs after the parent's goals, so these target goals are added on top of them.
        AnimationHelper.addTargetGoals(this,f_21346_);
    }

    /**
     * The pose is ignored, so every pose gets the type's same dimensions.
     */
    public EntityDimensions m_6972_(Pose pose) {
        return m_6095_().m_20680_();
    }

    @Override
    public AttackConfig getAnimationState() {
        return animationHandler;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        animationprocedure = StringTable.getString(297);
    }
}
