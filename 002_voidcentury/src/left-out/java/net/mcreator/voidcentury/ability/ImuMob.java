/*
 * Wraps ImuEntity with BbFaction target goals and a BbTransform.TransformState that is checked
 * every tick and may intercept death. That state is written to and read from the entity's NBT
 * after the parent data. getOffsets picks TRANSFORM_OFFSETS when the type's BbMobs entry names a
 * transform target, and DEFAULT_OFFSETS otherwise.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.ImuEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.entity.bb.BbTransform;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Imu do MinePiece com a faccao do addon e a troca de forma, cujo estado
 * fica salvo no NBT da entidade.
 */
public class ImuMob extends ImuEntity implements Animatable {
	private final AnimationState2 animations = new AnimationState2();
	/**
	 * Per-instance state; saveState and loadState run right after the parent's save and load, so
	 * its contents go into the same tag as the entity.
	 */
	private final BbTransform.TransformState transform = new BbTransform.TransformState();

	public ImuMob(EntityType<? extends ImuMob> type, Level world) {
		super((EntityType) type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		BbFaction.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		this.transform.isReadyToTransform(this);
	}

	@Override
	public void m_6667_(DamageSource source) {
		// Se a morte vira troca de forma, a entidade nao morre
		if (!this.transform.canTransformOnDamage(this, source)) {
			// The parent's death handling runs only when canTransformOnDamage returns false for
			// this source.
			super.m_6667_(source);
		}
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		this.transform.saveState(nbt);
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		this.transform.loadState(nbt);
	}

	@Override
	public double[] getOffsets() {
		BbMobs.FormEntry form = BbMobs.formFor(this.m_6095_());
		// A type with no BbMobs entry, or with an entry whose transformTarget is null, gets
		// DEFAULT_OFFSETS.
		return (form != null && form.transformTarget() != null) ? BbMobs.TRANSFORM_OFFSETS : BbMobs.DEFAULT_OFFSETS;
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
