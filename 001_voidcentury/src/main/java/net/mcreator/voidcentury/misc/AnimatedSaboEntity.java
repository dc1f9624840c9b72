package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.SaboFlameEmperorEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A Sabo Flame Emperor entity that carries an {@link MobInfo} as its
 * animation state and registers an animation goal on its target selector.
 */
public class AnimatedSaboEntity extends SaboFlameEmperorEntity implements Animatable {

	private final MobInfo animations = new MobInfo();

	public AnimatedSaboEntity(EntityType<? extends AnimatedSaboEntity> type, Level level) {
		// This raw cast passes the subtype's entity type to the parent constructor.
		super((EntityType) type, level);
		/* Spawns with an empty main hand. */
		m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
	}

	@Override
	protected void m_8099_() {
		// The parent's goals are registered first, then the animation goal is added on top.
		super.m_8099_();
		BbFaction.registerGoals(this, this.f_21346_);
	}

	@Override
	public MobInfo getAnimations() {
		return animations;
	}

	@Override
	public String getAnimationProcedure() {
		return this.animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		this.animationprocedure = StringTable.getString(297);
	}
}
