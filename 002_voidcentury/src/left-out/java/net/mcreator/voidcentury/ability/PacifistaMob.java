/*
 * Wraps PacifistaEntity with the addon's faction targeting, added in m_8099_ after the parent's
 * goals. It also supplies the Animatable hooks: a per-instance AnimationState2, and the inherited
 * animationprocedure field, which is read as is and reset to "empty".
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.PacifistaEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Pacifista do MinePiece com a faccao do addon.
 */
public class PacifistaMob extends PacifistaEntity implements Animatable {
	private final AnimationState2 animations = new AnimationState2();

	public PacifistaMob(EntityType<? extends PacifistaMob> type, Level world) {
		super((EntityType) type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Kept after super.m_8099_ so the parent's goal setup happens first and the faction goals
		// join f_21346_ afterwards.
		BbFaction.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public AnimationState2 getAnimations() {
		return this.animations;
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
