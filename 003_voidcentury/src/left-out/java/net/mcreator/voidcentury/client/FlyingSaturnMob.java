/*
 * Makes the animated Saturn mob a FlyingAnimal: the constructor swaps in a FlyingMoveControl and a
 * configured FlyingPathNavigation, and goal setup adds GoalHelper goals plus a random flying goal
 * on top of the parent's.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.level.Level;

public class FlyingSaturnMob extends AnimatedSaturnEntity implements FlyingAnimal {
    public FlyingSaturnMob(EntityType<? extends FlyingSaturnMob> type, Level world) {
        super(type, world);
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, world);
        navigation.m_26440_(false);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        this.f_21344_ = navigation;
        this.m_20242_(true);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // AnimatedSaturnEntity has no m_8099_ override, so GoalHelper.setupGoals runs once here,
        // after JaygarciaSaturnEntity's goals.
        GoalHelper.setupGoals(this, this.f_21346_);
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.0));
    }

    @Override
    public boolean m_29443_() {
        return !this.m_20096_();
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource damageSource) {
        // Returns false for any distance, multiplier and source.
        return false;
    }
}
