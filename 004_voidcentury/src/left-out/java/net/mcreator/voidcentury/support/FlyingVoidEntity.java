/*
 * Turns the animated entity into a flier: the constructor installs a FlyingMoveControl and a
 * configured FlyingPathNavigation, goal setup adds faction target goals and a water-avoiding
 * flying wander, and the entity reports flying whenever m_20096_ is false.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.level.Level;

public class FlyingVoidEntity extends AnimatedVoidEntity implements FlyingAnimal {
    
    public FlyingVoidEntity(EntityType<? extends FlyingVoidEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        this.f_21344_ = nav;
        this.m_20242_(true);
    }

    @Override
    protected void m_8099_() {
        // Parent goals are registered first, so the faction targets and the priority-5 wander are
        // added on top of them.
        super.m_8099_();
        BbFaction.addTargetGoals(this, this.f_21346_);
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.0));
    }


    public boolean m_29443_() {
        return !this.m_20096_();
    }

    /**
     * Returns false for every pair of floats and every damage source.
     */
    public boolean m_142535_(float f, float f1, DamageSource ds) {
        return false;
    }
}
