/*
 * Mob entity that keeps CharlotteLinlinEntity's behaviour while exposing a MobInfo for each
 * instance and the inherited animationprocedure string through Animatable.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.CharlotteLinlinEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedMobEntity extends CharlotteLinlinEntity implements Animatable {
    private final MobInfo animationHandler = new MobInfo();

    public AnimatedMobEntity(EntityType<? extends AnimatedMobEntity> entityType, Level level) {
        super((EntityType) entityType,level);
    }

    @Override
    protected void m_8099_() {
        // Parent goals are registered first, and BbFaction then adds its own using the inherited
        // f_21346_ selector.
        super.m_8099_();
        BbFaction.registerGoals(this,f_21346_);
    }

    public EntityDimensions m_6972_(Pose pose) {
        // Size comes from the entity type alone, so every pose returns the same dimensions.
        return m_6095_().m_20680_();
    }

    @Override
    public MobInfo getAnimations() {
        return animationHandler;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        // Resetting sets the procedure back to string table entry 297, not to null.
        animationprocedure = StringTable.getString(297);
    }
}
