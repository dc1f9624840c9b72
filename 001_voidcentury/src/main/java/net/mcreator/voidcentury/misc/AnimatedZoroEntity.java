/*
 * Extends the MinePiece Zoro entity with animation state and fixed offsets, and adds BbFaction
 * goals after the parent's goals.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.ZoroOnigashimaEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

/**
 * <p>Animated variant of {@link ZoroOnigashimaEntity}.</p>
 */
public class AnimatedZoroEntity extends ZoroOnigashimaEntity implements Animatable
{
	/**
	 * Returned unchanged by getOffsets.
	 */
	private static final double[] SIZE_VALUES = { 22.0, 3.0, 9.0, 6.0 };
	private final MobInfo animations = new MobInfo();

	public AnimatedZoroEntity( EntityType<? extends AnimatedZoroEntity> type, Level world )
	{
		// The raw cast lets the narrower entity type pass to the parent constructor.
		super((EntityType) type, world);
	}

	/**
	 * The parent's goals are registered first, then BbFaction adds its own using f_21346_.
	 */
	@Override protected void m_8099_() { super.m_8099_(); BbFaction.registerGoals(this, this.f_21346_); }
	@Override public double[] getOffsets() { return SIZE_VALUES; }
	/**
	 * The pose is ignored, so every pose gets the same dimensions from the entity type.
	 */
	@Override public EntityDimensions m_6972_( Pose pose ) { return m_6095_().m_20680_(); }
	@Override public MobInfo getAnimations() { return this.animations; }
	@Override public String getAnimationProcedure() { return this.animationprocedure; }
	/**
	 * Resetting sets animationprocedure to table string 297.
	 */
	@Override public void resetAnimationProcedure() { this.animationprocedure = StringTable.getString(297); }
}
