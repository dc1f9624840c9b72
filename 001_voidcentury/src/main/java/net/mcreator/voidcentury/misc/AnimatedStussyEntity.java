/*
 * Extends StussyEntity the same way as the other animated mobs. Faction goals are added after the
 * base goals, one fixed hitbox serves every pose, and a single MobInfo plus the inherited
 * animation procedure are exposed for the animation system.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.StussyEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedStussyEntity extends StussyEntity implements Animatable {
	private final MobInfo animator = new MobInfo();

	public AnimatedStussyEntity(EntityType<? extends AnimatedStussyEntity> type, Level level) {
		super((EntityType) type, level);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Added after the base goals, so both sets are active together.
		BbFaction.registerGoals(this, this.f_21346_);
	}

	public EntityDimensions m_6972_(Pose pose) {
		// The pose argument is ignored, so crouching or lying keeps the entity type's fixed size.
		return this.m_6095_().m_20680_();
	}

	@Override
	public MobInfo getAnimations() {
		return animator;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		// The same reset value as the other animated mobs.
		animationprocedure = StringTable.getString(297);
	}
}
