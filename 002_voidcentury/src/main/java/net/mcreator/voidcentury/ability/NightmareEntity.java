/*
 * Defines one Nightmare minion type, a monster whose goals, per-tick upkeep and strike logic all
 * come from NightmareMinion's static helpers. This class supplies its attributes, a reach of 16, a
 * main-hand item set during spawn finalization, and its own sounds and settings. Its onHit applies
 * a slowing effect and adds freeze ticks after each successful strike.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Nightmare minion that spawns wielding a wooden axe. Its AI, upkeep and melee
 * attack are shared via {@link NightmareMinion}; its own on-hit effect slows and
 * freezes the target.
 */
public class NightmareEntity extends Monster implements NightmareMinion {
	public NightmareEntity(EntityType<? extends Monster> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_().m_22268_(Attributes.f_22276_, 120).m_22268_(Attributes.f_22279_, 0.28)
				.m_22268_(Attributes.f_22281_, 10).m_22268_(Attributes.f_22277_, 32).m_22268_(Attributes.f_22284_, 8)
				.m_22268_(Attributes.f_22278_, 0.6);
	}

	@Override
	public double getReach() {
		// NightmareMinion.attack passes this value to PlayerSkillHelper.dealSkillDamage, along
		// with the owner when the owner is loaded.
		return 16.0;
	}

	@Override
	public void onHit(LivingEntity target) {
		// Slow the target and add freeze ticks, capped at the freeze threshold plus 60.
		target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 2), this);
		// For example, with a threshold of 140, a target at 0 ticks goes to 60, and one at 250 is
		// held at 200.
		target.m_146917_(Math.min(target.m_146891_() + 60, target.m_146888_() + 60));
	}

	@Override
	protected void m_8099_() {
		// registerGoals first removes every goal and target goal, then adds the shared set; 1.1 is
		// the melee goal's speed.
		NightmareMinion.registerGoals(this, this.f_21345_, this.f_21346_, 1.1);
	}

	@Override
	protected void m_213945_(RandomSource source, DifficultyInstance difficulty) {
		this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
		// Sets a drop chance of zero for the main-hand slot.
		this.m_21409_(EquipmentSlot.MAINHAND, 0);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
			SpawnGroupData entityData, CompoundTag tag) {
		SpawnGroupData result = super.m_6518_(world, difficulty, reason, entityData, tag);
		// NightmareMinion.summon calls this method, so summoned minions receive their item here,
		// after the superclass has finished its own setup.
		this.m_213945_(world.m_213780_(), difficulty);
		return result;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Shared upkeep runs after the normal tick and may discard this mob through dissipate.
		NightmareMinion.tickMinion(this);
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Swing the arm so the axe visibly chops on every hit.
		this.m_6674_(InteractionHand.MAIN_HAND);
		// Returns whether the shared strike landed; it is false when the target is not a living
		// entity that is still alive.
		return NightmareMinion.attack(this, target);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21641_;
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	protected SoundEvent m_7515_() {
		return SoundEvents.f_12598_;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource ds) {
		return SoundEvents.f_12608_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12603_;
	}

	@Override
	public float m_6100_() {
		return 0.5f;
	}
}
