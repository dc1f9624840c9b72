/*
 * Entity built on PacifistaEntity that adds BbFaction goals when goals are registered and exposes
 * its own MobInfo as animation state.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.PacifistaEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AnimatedEntity extends PacifistaEntity implements Animatable {
	/**
	 * Each entity has its own instance, and getAnimations always returns it.
	 */
	private final MobInfo animationState = new MobInfo();

	public AnimatedEntity(EntityType<? extends AnimatedEntity> type, Level world) {
		super((EntityType) type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Called after super so the faction goals are added after the parent's goals.
		BbFaction.registerGoals(this, this.f_21346_);
	}

	@Override
	public MobInfo getAnimations() {
		return animationState;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		// Stores string 297 in the inherited animationprocedure field that getAnimationProcedure
		// returns.
		this.animationprocedure = StringTable.getString(297);
	}
}
