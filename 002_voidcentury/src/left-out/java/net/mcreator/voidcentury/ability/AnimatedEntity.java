/*
 * Entity class extending ShamrockEntity that fulfils Animatable. Each instance holds its own
 * MobInfo. It returns the inherited animationprocedure string and resets it to "empty". Goal setup
 * runs the superclass registration first, then adds the BbFaction target goals to f_21346_.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.ShamrockEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AnimatedEntity extends ShamrockEntity implements Animatable {
	private final MobInfo animationState = new MobInfo();

	public AnimatedEntity(EntityType<? extends AnimatedEntity> type, Level world) {
		super((EntityType) type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Adiciona os objetivos de alvo da faccao.
		BbFaction.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public MobInfo getAnimations() {
		return this.animationState;
	}

	@Override
	public String getAnimationProcedure() {
		return this.animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		this.animationprocedure = "empty";
	}
}
