/*
 * Wraps SaboFlameEmperorEntity with the addon's faction target goals and the Animatable hooks, and
 * writes ItemStack.f_41583_ into the main hand once, in the constructor.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.SaboFlameEmperorEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Sabo Flame Emperor com a faccao do addon e a mao principal vazia.
 */
public class SaboFlameEmperorMob extends SaboFlameEmperorEntity implements Animatable {
	private final AnimationState2 animations = new AnimationState2();

	public SaboFlameEmperorMob(EntityType<? extends SaboFlameEmperorMob> type, Level world) {
		super((EntityType) type, world);
		// Done only at construction; with no m_7378_ override here, nothing writes the slot again
		// after the parent loads saved data.
		this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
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
