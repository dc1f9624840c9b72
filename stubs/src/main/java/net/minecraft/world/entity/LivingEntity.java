// Stand-in for net.minecraft.world.entity.LivingEntity (written from the mod's callers).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Plain living entity: health, attributes (with modifiers), effects (ticked with the entity),
 * equipment and the last attacker are stored and read back.
 */
public abstract class LivingEntity extends Entity {
    /** Body yaw now and at the last tick. */
    public float f_20883_, f_20884_;
    /** Head yaw now and at the last tick. */
    public float f_20885_, f_20886_;
    /** Whether the arm is swinging. */
    public boolean f_20911_;
    /** The arm that swings. */
    public InteractionHand f_20912_;
    /** Ticks since death. */
    public int f_20919_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type == null ? null : DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : defaultAttributes().m_22265_(), createsMissingAttributes());
        this.health = m_21233_();
    }

    /** The attributes a living entity has when its type registered none. */
    protected AttributeSupplier.Builder defaultAttributes() {
        return AttributeSupplier.builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22285_, 0.0);
    }

    /** Whether attributes the entity lacks are made on demand (players: see {@link AttributeMap}). */
    protected boolean createsMissingAttributes() {
        return false;
    }

    // ---- ticking ----

    @Override
    public void m_6075_() {
        super.m_6075_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        // Unlike Minecraft, whose tick runs aiStep (m_8107_), this stub's tick never calls it, so
        // per-tick work a subclass puts there does not run by itself.
        tickEffects();
        if (isDeadOrDying()) m_6153_();
    }

    /** Ticks a copy of the active effects, so an effect may add or remove effects while it acts. */
    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this) && activeEffects.get(instance.getEffect()) == instance) {
                activeEffects.remove(instance.getEffect());
                instance.getEffect().removeModifiers(this, instance.m_19564_());
            }
        }
    }

    /** Counts the death ticks and removes the body after 20. */
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_213877_()) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    /** Death effects (stand-in: none). */
    public void m_21226_() {
    }

    // ---- health and damage ----

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        AttributeInstance max = m_21051_(Attributes.f_22276_);
        // A missing max-health attribute gives 20 here, whereas Minecraft throws when an attribute
        // the entity lacks is read.
        return max == null ? 20.0F : (float) max.m_22135_();
    }

    public void m_5634_(float amount) {
        if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount);
    }

    public boolean isDeadOrDying() {
        return m_21223_() <= 0.0F;
    }

    /** Dead or dying (health at or below zero). */
    public boolean m_21224_() {
        return isDeadOrDying();
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_213877_() || isDeadOrDying()) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            // Unlike Minecraft, where the attacker records its last target in its own attack code,
            // this stub records it here for any hit with a living source.
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        // Unlike Minecraft, the whole amount comes off health: no armour, resistance, absorption,
        // shield or invulnerability ticks lessen or block it.
        m_21153_(m_21223_() - amount);
        if (isDeadOrDying()) m_6667_(source);
        return true;
    }

    /** Called once when the entity dies. */
    public void m_6667_(DamageSource source) {
        // Unlike Minecraft, dying only sets this flag: no drops, experience or death message.
        dead = true;
    }

    public boolean m_6779_(LivingEntity target) {
        return target != null && target != this && target.m_6084_();
    }

    /** Knockback (stand-in: adds to the motion). */
    public void m_147240_(double strength, double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0.0 || length < 1.0E-7) return;
        // Unlike Minecraft, knockback resistance is ignored and vertical motion is kept even on
        // the ground. Example: strength 0.4 with x 3 and z 4 gives length 5, so the halved x
        // motion drops by 0.24 and z by 0.32.
        m_20334_(m_20184_().f_82479_ / 2.0 - x / length * strength, m_20184_().f_82480_,
                m_20184_().f_82481_ / 2.0 - z / length * strength);
    }

    /** Pushes nearby entities (stand-in: no physics). */
    protected void m_6138_() {
    }

    @Override
    public boolean m_6094_() {
        return m_6084_();
    }

    @Override
    public boolean m_6097_() {
        return !m_213877_();
    }

    /** isPickable: while not removed */
    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** Records the entity this one last hurt. */
    public void m_21335_(Entity target) {
        if (target instanceof LivingEntity living) {
            lastHurtMob = living;
        } else {
            lastHurtMob = null;
        }
        lastHurtMobTimestamp = f_19797_;
    }

    /** Hits the target in melee (stand-in: a plain living entity only records it). */
    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    /** Swings the arm of the hand. */
    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
        f_20912_ = hand;
    }

    /** swing(hand, updateSelf): as m_6674_. */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        m_6674_(hand);
    }

    /** The creature kind (undead and such). */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /** The sound when hurt (stand-in: none). */
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** The sound on death (stand-in: none). */
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return null;
    }

    /** The pitch of the entity's sounds. */
    public float m_6100_() {
        return 1.0F;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    /** The player that last hurt this entity, when it was a player. */
    public LivingEntity m_21232_() {
        return lastHurtByMob instanceof net.minecraft.world.entity.player.Player ? lastHurtByMob : null;
    }

    // ---- attributes ----

    public AttributeMap m_21204_() {
        return attributes;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    private boolean fallFlying;

    /** Whether the entity glides with an elytra. */
    /** onClimbable: the stand-in has no ladders or vines. */
    public boolean m_6147_() {
        return false;
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    /** The attribute's current value, or 0 when the entity has no such attribute. */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        // A missing attribute reads as 0 here, where Minecraft throws.
        return instance == null ? 0.0 : instance.m_22135_();
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            // Unlike Minecraft, which stores the given instance itself, this stub stores a copy.
            MobEffectInstance copy = new MobEffectInstance(instance);
            activeEffects.put(instance.getEffect(), copy);
            copy.getEffect().addModifiers(this, copy.m_19564_());
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (old.update(instance)) {
            old.getEffect().removeModifiers(this, oldAmplifier);
            old.getEffect().addModifiers(this, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getActiveEffects */
    public java.util.Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.removeModifiers(this, removed.m_19564_());
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    /** hasLineOfSight(entity): no blocks are simulated in the stand-in, so any entity in the same level is in sight. */
    public boolean m_142582_(Entity entity) {
        // Distance is not checked either, unlike Minecraft, which refuses sight beyond 128 blocks.
        return entity != null && entity.m_9236_() == m_9236_();
    }

    /** removeAllEffects: every active effect is removed; true when there was one. */
    public boolean m_21219_() {
        boolean any = false;
        for (MobEffect effect : new java.util.ArrayList<>(activeEffects.keySet()))
            any |= m_21195_(effect);
        return any;
    }

    /** aiStep: nothing simulated here; subclasses add their own per-tick work. */
    public void m_8107_() {
    }

    /** Stand-in only: whether the entity is using an item, or sleeping (set by tests; the stand-in world never starts either). */
    public boolean standInUsingItem, standInSleeping;

    /** isUsingItem */
    public boolean m_6117_() {
        return standInUsingItem;
    }

    private net.minecraft.world.InteractionHand usedHand = net.minecraft.world.InteractionHand.MAIN_HAND;
    /** Stand-in only: ticks the current use has run (the stand-in world does not advance it). */
    public int standInUseTicks;

    /** startUsingItem: the entity now uses the stack in that hand. */
    public void m_6672_(net.minecraft.world.InteractionHand hand) {
        // Unlike Minecraft, which starts only with a non-empty hand and no use running, this
        // always starts and resets the count.
        usedHand = hand;
        standInUsingItem = true;
        standInUseTicks = 0;
    }

    /** Stand-in only: the main arm (right unless a test sets it). */
    public net.minecraft.world.entity.HumanoidArm standInMainArm = net.minecraft.world.entity.HumanoidArm.RIGHT;

    /** getMainArm */
    public net.minecraft.world.entity.HumanoidArm m_5737_() {
        return standInMainArm;
    }

    /** getUsedItemHand */
    public net.minecraft.world.InteractionHand m_7655_() {
        return usedHand;
    }

    /** getUseItem: the stack in use, empty while none is */
    public net.minecraft.world.item.ItemStack m_21211_() {
        return standInUsingItem ? m_21120_(usedHand) : net.minecraft.world.item.ItemStack.f_41583_;
    }

    /** getTicksUsingItem */
    public int m_21252_() {
        return standInUsingItem ? standInUseTicks : 0;
    }

    /** isSleeping */
    public boolean m_5803_() {
        return standInSleeping;
    }

    /** hurtTime, hurtDuration: ticks of the hurt flash */
    public int f_20916_, f_20917_;
    /** attackAnim and its previous-tick value */
    public float f_20921_, f_20920_;
    /** swingTime: ticks into the current arm swing */
    public int f_20913_;
    private float movementSpeed;

    /** getSpeed */
    public float m_6113_() {
        return movementSpeed;
    }

    /** setSpeed */
    public void m_7910_(float speed) {
        movementSpeed = speed;
    }

    /** xxa and zza: the sideways and forward input of the entity's controller. */
    public float f_20900_, f_20902_;
}
