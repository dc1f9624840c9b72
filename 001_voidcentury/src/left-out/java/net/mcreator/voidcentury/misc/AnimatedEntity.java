package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.PacifistaEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * PacifistaEntity that exposes its animation state through Animatable.
 */
public class AnimatedEntity extends PacifistaEntity implements Animatable {
	private final AttackConfig animationState = new AttackConfig();

	public AnimatedEntity(EntityType<? extends AnimatedEntity> type, Level world) {
		super((EntityType) type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Added after the parent's own goals.
		AnimationHelper.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public AttackConfig getAnimationState() {
		return animationState;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		// Same string as the Animatable default procedure.
		this.animationprocedure = JarIntegrity.getString(297);
	}
}
