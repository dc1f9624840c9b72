package net.mcreator.voidcentury.misc;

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
 * Base class for owned monsters that fly: flying movement and navigation,
 * no gravity and no fall damage.
 */
public class FlyingOwnedMonster extends OwnedMonster implements FlyingAnimal {
	public FlyingOwnedMonster(EntityType<? extends FlyingOwnedMonster> entityType, Level world) {
		super(entityType, world);
		// 10 is the per-tick turn limit. false means it does not hover in place when it has no
		// target.
		this.f_21342_ = new FlyingMoveControl(this, 10, false);
		// Gravity is off, so altitude comes only from the move control.
		this.m_20242_(true);
	}

	/** Flying navigation that can float and pass doors but not open them. */
	@Override
	protected PathNavigation m_6037_(Level world) {
		FlyingPathNavigation flyingPathNavigation = new FlyingPathNavigation(this, world);
		// Doors can be passed but are never opened.
		flyingPathNavigation.m_26440_(false);
		flyingPathNavigation.m_7008_(true);
		flyingPathNavigation.m_26443_(true);
		return flyingPathNavigation;
	}

	/** Goals of the flying monsters. */
	@Override
	protected void m_8099_() {
		// Lower numbers run first, so staying afloat in water wins over attacking and wandering.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new MobMeleeGoal(this, 1.2));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.0));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 24.0f));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
		net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
	}

	/** Flying whenever it is not on the ground. */
	public boolean m_29443_() {
		// Counts as flying whenever it is off the ground, including while it falls or floats.
		return !this.m_20096_();
	}

	/** Takes no fall damage. */
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}
}
