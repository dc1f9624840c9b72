/*
 * Extends DorryEntity with extra target goals, a fixed collision size and per-instance animation
 * state for the Animatable interface.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.DorryEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class DorryCreature extends DorryEntity implements net.mcreator.voidcentury.ability.Animatable {

	private final net.mcreator.voidcentury.ability.MobInfo animationData = new net.mcreator.voidcentury.ability.MobInfo();

	public DorryCreature(EntityType<? extends DorryCreature> type, Level world) {
		super((EntityType) type, world);
	}

	/**
	 * Adds BbFaction's goals to the target selector after the parent has registered its own.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
	}

	// Always the type's base dimensions, whatever the pose.
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return this.m_6095_().m_20680_();
	}

	/**
	 * Returns the shared default array, the same object for every instance.
	 */
	@Override
	public double[] getOffsets() {
		return net.mcreator.voidcentury.entity.bb.BbMobs.DEFAULT_OFFSETS;
	}

    /**
     * Each creature gets one MobInfo when it is created, and callers receive that same object.
     */
    @Override
    public net.mcreator.voidcentury.ability.MobInfo getAnimations() {
        return this.animationData;
    }

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	/**
	 * Sets the inherited animationprocedure field to a fixed string, which getAnimationProcedure
	 * then returns.
	 */
	@Override
	public void resetAnimationProcedure() {
		animationprocedure = StringTable.getString(297);
	}
}
