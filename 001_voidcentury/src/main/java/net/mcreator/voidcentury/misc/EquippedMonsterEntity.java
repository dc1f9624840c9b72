/*
 * A mob subclass that strips its armour, along with its held items for forms flagged clearsHands,
 * both when built and after loading saved data. It adds faction target goals, keeps its type's
 * default size in every pose and may change form after each tick.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EquippedMonsterEntity extends EthanbaronVNusjuroEntity implements net.mcreator.voidcentury.ability.Animatable {

	private final net.mcreator.voidcentury.ability.MobInfo bodyState = new net.mcreator.voidcentury.ability.MobInfo();

	public EquippedMonsterEntity(EntityType<? extends EquippedMonsterEntity> type, Level level) {
		super((EntityType) type, level);
		initEquipment();
	}

	private void initEquipment() {
		for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
				EquipmentSlot.FEET })
			this.m_8061_(slot, ItemStack.f_41583_);
		// Form entries are looked up by entity type, and a type without one keeps its hand items.
		net.mcreator.voidcentury.entity.bb.BbMobs.FormEntry entry = net.mcreator.voidcentury.entity.bb.BbMobs.getForm(this.m_6095_());
		if (entry != null && entry.clearsHands()) {
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
		}
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Runs after the parent's goals, so faction goals are added to f_21346_ on top of them.
		net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return m_6095_().m_20680_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		net.mcreator.voidcentury.entity.bb.BbTransform.FormShift.tryShift(this);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Reapplied after loading, so equipment stored in saved data is cleared again.
		initEquipment();
	}

	@Override
	public net.mcreator.voidcentury.ability.MobInfo getAnimations() {
		return this.bodyState;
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
