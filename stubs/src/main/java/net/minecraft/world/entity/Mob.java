// Stand-in for net.minecraft.world.entity.Mob (written from the mod's callers).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Plain mob: goal selectors filled by {@link #m_8099_()}, a target, persistence, no-AI, drop
 * chances and a home restriction are stored and read back. Goals are not run (no world
 * simulation).
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    /** Experience dropped on death. */
    protected int f_21364_;

    /** The navigation in use (a subclass may replace it after construction). */
    protected PathNavigation f_21344_;
    private final LookControl lookControl;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean aggressive;
    private BlockPos restrictCenter;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = m_6037_(level);
        this.lookControl = new LookControl(this);
        // Unlike Minecraft, which adds goals only in a server-side level, this runs in every
        // level.
        this.m_8099_();
    }

    /** The attributes every mob starts from. */
    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22285_, 0.0)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected AttributeSupplier.Builder defaultAttributes() {
        return m_21552_();
    }

    /** Adds the goals to {@link #f_21345_} and {@link #f_21346_}. */
    protected void m_8099_() {
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData data, CompoundTag tag) {
        // Unlike Minecraft, no random follow-range bonus is added and the left-handed roll is
        // skipped; the given group data comes back unchanged.
        return data;
    }

    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
        return true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    /** Sets the equipment a newly spawned mob carries (stand-in: none by default). */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /** Ticks between idle sounds. */
    public int m_8100_() {
        return 80;
    }

    /** The volume of the mob's sounds. */
    protected float m_6121_() {
        return 1.0F;
    }

    /** The idle sound (stand-in: none). */
    protected SoundEvent m_7515_() {
        return null;
    }

    /** Melee hit: deals the attack damage attribute to the target as a mob attack. */
    @Override
    public boolean m_7327_(Entity target) {
        AttributeInstance attack = m_21204_().getInstance(Attributes.f_22281_);
        float damage = attack == null ? 0.0F : (float) attack.m_22135_();
        // Unlike Minecraft, only the attack-damage value is dealt (0 when the attribute is
        // missing, where Minecraft throws), with no enchantment bonus, knockback or fire.
        boolean hurt = target.m_6469_(new DamageSource(ResourceKey.m_135785_(Registries.f_268580_,
                new ResourceLocation("minecraft", "mob_attack")), this, this), damage);
        if (hurt) m_21335_(target);
        return hurt;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- target ----

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    // ---- persistence and ai ----

    public void m_21530_() {
        persistenceRequired = true;
    }

    /** Whether the mob is on a leash (the stand-in has no leads, so never). */
    public boolean m_21523_() {
        return false;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_21525_() {
        return noAi;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public void m_21446_(BlockPos center, int radius) {
        this.restrictCenter = center;
        this.restrictRadius = radius;
    }

    public BlockPos getRestrictCenter() {
        return restrictCenter;
    }

    public float getRestrictRadius() {
        return restrictRadius;
    }

    // ---- movement ----

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public int m_8132_() {
        return 40;
    }

    /** The move control (f_21342_, replaceable by subclasses) and its getter m_21566_. */
    protected net.minecraft.world.entity.ai.control.MoveControl f_21342_ = new net.minecraft.world.entity.ai.control.MoveControl(this);

    public net.minecraft.world.entity.ai.control.MoveControl m_21566_() {
        return f_21342_;
    }

    /** setAggressive */
    public void m_21561_(boolean aggressive) {
        setAggressive(aggressive);
    }

    /** isWithinRestriction: anywhere without a home restriction, else inside its radius. */
    public boolean m_21444_(BlockPos pos) {
        return restrictRadius == -1.0F || restrictCenter == null
                || restrictCenter.m_123331_(pos) < (double) (restrictRadius * restrictRadius);
    }

    /** createNavigation: called once while the mob is made; subclasses give their own kind. */
    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    /** requiresCustomPersistence: kept loaded whatever the distance */
    public boolean m_6072_() {
        return false;
    }

    /** shouldDespawnInPeaceful */
    protected boolean m_6125_() {
        return false;
    }
}
