/*
 * Wraps EthanbaronVNusjuroEntity as an addon mob that clears its slots when built and again after
 * loading saved data. It adds BbFaction target goals when goals are registered, and asks
 * BbTransform.HumanForm on every tick whether to shift form. Its size comes from the entity type
 * for every pose, and its animation hooks return a per-instance AnimationState2 and the inherited
 * animationprocedure field.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.entity.bb.BbTransform;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ethanbaron V Nusjuro com a faccao do addon, sem armadura e, conforme o
 * registro do BbMobs, tambem sem nada nas maos.
 */
public class EthanbaronMob extends EthanbaronVNusjuroEntity implements Animatable {
	private final AnimationState2 animations = new AnimationState2();

	public EthanbaronMob(EntityType<? extends EthanbaronMob> type, Level world) {
		super((EntityType) type, world);
		// Called from the constructor, so a new mob has its slots cleared before any tick or load.
		this.clearEquipment();
	}

	/**
	 * The four armour slots are always cleared; the hands are cleared only when BbMobs has a
	 * FormEntry for this type with emptyHands set, so a type with no entry keeps its hand items.
	 */
	private void clearEquipment() {
		for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
			this.m_8061_(slot, ItemStack.f_41583_);
		}
		BbMobs.FormEntry form = BbMobs.formFor(this.m_6095_());
		if (form != null && form.emptyHands()) {
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
		}
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Runs after super.m_8099_, so the faction goals are added to f_21346_ after the parent's
		// own goal setup.
		BbFaction.addTargetGoals(this, this.f_21346_);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Returns the type's registered dimensions and ignores the pose argument.
		return this.m_6095_().m_20680_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		BbTransform.HumanForm.tryShiftToHuman(this);
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		// O equipamento salvo volta com o NBT; tira de novo
		this.clearEquipment();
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
