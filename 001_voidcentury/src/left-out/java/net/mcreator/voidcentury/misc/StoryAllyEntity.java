/*
 * A story-ally mob built on EthanbaronVNusjuroEntity. It is put into MobStasisUtil stasis when
 * constructed and given `HumanBeastBaronEntity.applySizeAndStep(this, 1.3F, 0.6D)`. Its goal setup
 * is empty and several overrides return constants, so what it does comes from code outside this
 * class.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class StoryAllyEntity extends EthanbaronVNusjuroEntity implements MobStasisUtil {
	public StoryAllyEntity(EntityType<? extends EthanbaronVNusjuroEntity> type, Level world) {
		// The raw cast drops the wildcard, so the bounded type can be handed to the superclass
		// constructor.
		super((EntityType) type, world);
		MobStasisUtil.disableMob(this);
		HumanBeastBaronEntity.applySizeAndStep(this, 1.3F, 0.6D);
	}

	// Re-applied after loading saved data.
	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// This runs after super has read the tag, so the 1.3/0.6 values override whatever the load
		// restored.
		HumanBeastBaronEntity.applySizeAndStep(this, 1.3F, 0.6D);
	}

	@Override
	protected void m_8099_() {
		// No AI goals: StoryAllyHandler sets the target and movement.
	}

	public boolean m_6094_() {
		return false;
	}

	protected void m_6138_() {
	}

	public boolean m_142066_() {
		return false;
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}
}
