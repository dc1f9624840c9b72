/*
 * Turns a VoidBeastEntity into a flyer by swapping its move control and its navigation in the
 * constructor, adding a faction goal and a wandering-flight goal, and ignoring fall damage.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.level.Level;

/** Flying base for mod mobs with gravity off, a flying move control, and no fall damage. */
public class FlyingMob extends VoidBeastEntity implements FlyingAnimal {
	public FlyingMob(EntityType<? extends FlyingMob> entityType, Level level) {
		super(entityType, level);
		// The FlyingMoveControl is built with a maximum turn of 10 and hovering in place enabled.
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
		FlyingPathNavigation pathNavigation = new FlyingPathNavigation(this, level);
		pathNavigation.m_26440_(false);
		pathNavigation.m_7008_(true);
		pathNavigation.m_26443_(true);
		// The configured flying navigation replaces the one set by the superclass constructor.
		this.f_21344_ = pathNavigation;
		this.m_20242_(true);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Faction goals are added after the superclass goals, using the f_21346_ selector.
		net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
		// The random flying wander runs at priority 5 with a speed modifier of 1.0.
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.0));
	}

	public boolean m_29443_() {
		// Flying is reported whenever m_20096_ is false.
		return !this.m_20096_();
	}

	@Override
	public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource damageSource) {
		// Returning false ignores the distance, the multiplier and the source, so no fall ever
		// causes damage here.
		return false;
	}
}
