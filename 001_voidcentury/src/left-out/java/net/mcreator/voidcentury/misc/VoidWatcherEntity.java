/*
 * Defines a hostile Monster that implements NightmareMob and hands its goal setup, per-tick
 * behaviour and melee hits to that interface's static helpers. asMob supplies its base attributes.
 * On spawn it gets a fixed main-hand item, and when a target is set that target receives a 60-tick
 * effect at amplifier 2 and a raised m_146891_ value.
 */
package net.mcreator.voidcentury.misc;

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

public class VoidWatcherEntity
extends Monster
implements NightmareMob {
    public VoidWatcherEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder asMob() {
        // Starts from Monster.m_33035_() and overrides six attributes with fixed values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 120.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    @Override
    public double getDamage() {
        // A constant 16.0 that does not depend on any attribute value set in asMob.
        return 16.0;
    }

    @Override
    public void onTargetSet(LivingEntity livingEntity) {
        livingEntity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 2), this);
        // Adds 60 but caps the result at m_146888_() + 60. With a cap base of 140, current 100
        // gives min(160, 200) = 160, and current 190 gives min(250, 200) = 200.
        livingEntity.m_146917_(Math.min(livingEntity.m_146891_() + 60, livingEntity.m_146888_() + 60));
    }

    @Override
    protected void m_8099_() {
        // super.m_8099_ is not called, so goal setup comes from NightmareMob.registerGoals alone,
        // with 1.1 as its last argument.
        NightmareMob.registerGoals(this, this.f_21345_, this.f_21346_, 1.1);
    }

    @Override
    protected void m_213945_(RandomSource randomSource, DifficultyInstance difficultyInstance) {
        // Both arguments are ignored, so every spawn gets the same main-hand item, with 0.0f
        // passed to m_21409_ for that slot.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor serverLevelAccessor, DifficultyInstance difficultyInstance, MobSpawnType mobSpawnType, SpawnGroupData spawnGroupData, CompoundTag compoundTag) {
        SpawnGroupData spawnGroupData2 = super.m_6518_(serverLevelAccessor, difficultyInstance, mobSpawnType, spawnGroupData, compoundTag);
        // Equipment is applied after the parent's spawn handling, using the level's random source;
        // the parent's return value is passed through unchanged.
        this.m_213945_(serverLevelAccessor.m_213780_(), difficultyInstance);
        return spawnGroupData2;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Minion behaviour runs each tick, after the parent's own tick.
        NightmareMob.tickMinion(this);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Swings the main hand first, then returns whatever NightmareMob.attackTarget returns for
        // the hit.
        this.m_6674_(InteractionHand.MAIN_HAND);
        return NightmareMob.attackTarget(this, entity);
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        // Returns false for any fall distance, multiplier or source.
        return false;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12598_;
    }

    protected SoundEvent m_7975_(DamageSource ds) {
        return SoundEvents.f_12608_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12603_;
    }

    @Override
    public float m_6100_() {
        return 0.5f;
    }
}
