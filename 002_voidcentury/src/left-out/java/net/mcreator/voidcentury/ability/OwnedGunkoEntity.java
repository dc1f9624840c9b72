/*
 * Extends GunkoEntity with an owner read from the OWNER_UUID persistent string. The targeting test
 * refuses the owner and the ally test accepts them. BbFaction target goals are added on top of the
 * parent's own goals. Offsets and size come from the entity type rather than the instance.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.GunkoEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

/**
 * <h2>Gunko, captained</h2>
 * The {@link GunkoEntity} with an owner (the OWNER_UUID persistent tag): it
 * never targets its owner and counts them as an ally.
 */
public class OwnedGunkoEntity extends GunkoEntity implements Animatable {
	private final MobInfo animationData = new MobInfo();

	public OwnedGunkoEntity(EntityType<? extends OwnedGunkoEntity> type,
			Level world) {
		super((EntityType) type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		BbFaction.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public boolean m_6779_(LivingEntity entity) {
		// The owner check runs first, so the parent's test is never consulted for the owner.
		return !isOwner(entity) && super.m_6779_(entity);
	}

	// the owner always counts as an ally
	@Override
	public boolean m_7307_(Entity entity) {
		return isOwner(entity) || super.m_7307_(entity);
	}

	private boolean isOwner(Entity entity) {
		// A missing tag reads as an empty string, which makes isOwner false for every entity; the
		// match is against the entity's UUID in string form.
		String owner = this.getPersistentData().m_128461_("OWNER_UUID");
		return !owner.isEmpty()
				&& entity != null
				&& owner.equals(entity.m_20149_());
	}

	@Override
	public double[] getOffsets() {
		return BbMobs.offsetsFor(m_6095_());
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Every pose gets the type's base dimensions.
		return m_6095_().m_20680_();
	}

	@Override
	public MobInfo getAnimations() {
		return animationData;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		// Resets to "empty", the same idle marker AnimatedMonster uses.
		this.animationprocedure = "empty";
	}
}
