/*
 * Sets up a flying mob over BaseAnimalEntity. The constructor installs a flying move control and
 * turns gravity off. The navigation override supplies a flying path navigator. The goal override
 * adds floating, chasing, roaming and looking goals, then lets BbFaction add its target goals.
 * Flight status and fall damage are both answered here without asking the parent.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * <h2>The flying animal slot</h2>
 * A flying mob without gravity or fall damage that roams the sky, chases its
 * target and takes its enemies from {@link BbFaction}.
 */
public class FlyingAnimalEntity extends BaseAnimalEntity implements FlyingAnimal {
	public FlyingAnimalEntity(EntityType<? extends FlyingAnimalEntity> type,
			Level world) {
		super(type, world);
		// The 10 caps how far the control may turn the mob per tick.
		this.f_21342_ = new FlyingMoveControl(this, 10, false);
		this.m_20242_(true);
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, world);
		navigation.m_26440_(false);
		navigation.m_7008_(true);
		navigation.m_26443_(true);
		return navigation;
	}

	@Override
	protected void m_8099_() {
		// Lower numbers win when goals compete for the same controls, so floating comes first and
		// chasing at 2 outranks roaming at 5.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new ChaseTargetGoal(this, 1.2));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 24.0F));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
		BbFaction.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public boolean m_29443_() {
		// Counts as flying whenever it is off the ground, and drops back to false on landing.
		return !this.m_20096_();
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		// Returning false for every fall means the mob never takes fall damage.
		return false;
	}
}
