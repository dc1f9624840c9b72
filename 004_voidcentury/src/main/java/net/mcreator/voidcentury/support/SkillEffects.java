/*
 * Binds one caster (a LivingEntity on the server) to skill helpers that strike areas, move
 * entities, play sounds and draw particle and 3D effects around it. The constructor captures the
 * level, the owner's persistent data, a target (a mob's own target or a 40-block look raycast) and
 * a size scale of at least 1 that multiplies most radii, lengths and loudness. State that spans
 * calls lives in the owner's persistent data, not in the instance: aim point, trail start and
 * direction, landing tick, cooldown ticks, per-tick particle budget and cached attack colour.
 * Separate instances for the same owner therefore share that state; only the enhanced flag is
 * per-instance. The final block forwards alternate method names to these helpers.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.api.IAnimatableEntity;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.minepiece.procedures.KnockbackProcedure;
import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.minepiece.procedures.RangeAttackProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.RotateEntityProcedure;
import net.mcreator.voidcentury.compat.Effeks;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.mcreator.voidcentury.feature.npcskill.Blessings;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Skill and visual-effect helpers bound to a single caster.
 */
public final class SkillEffects {

    /**
     * Style codes for the style argument of the strike methods. strikeArea compares style against
     * RING_STAGE, ORB_STAGE and CORE_STAGE to choose a 3D burst. Any other value gets no burst
     * here and is only written into the stored style value before RangeAttackProcedure runs.
     */
    public static final int SPARK_STAGE = 4;
    public static final int BURST_STAGE = 5;
    public static final int RING_STAGE = 8;
    public static final int CORE_STAGE = 9;
    public static final int PULSE_STAGE = 10;
    public static final int ORB_STAGE = 12;

    public final LevelAccessor level;
    public final ServerLevel serverLevel;
    public final LivingEntity owner;
    public final boolean ownerIsPlayer;
    /**
     * Shared with every other SkillEffects built for the same owner, so values written here by one
     * instance are seen by the next.
     */
    public final CompoundTag persistentData;

    public final LivingEntity target;
    /**
     * Always at least 1.0 (see the constructor), so multiplying a radius by it never shrinks the
     * radius.
     */
    public final double scale;

    private static final String VFX_TICK_KEY = "voidcentury_vfx_tick";
    /**
     * Per-owner cap on particles counted by emitParticles within one game tick, across all
     * instances and helpers.
     */
    private static final int MAX_PARTICLES_PER_TICK = 90;
    /**
     * Both the fraction of a requested count that is emitted and the pass chance of a zero-count
     * emission; see emitParticles.
     */
    private static final double PARTICLE_SKIP_CHANCE = 0.6;
    private static final String FX_SPENT_KEY = "voidcentury_fx_spent";
    private static final String FX_SPENT_TICK_KEY = "voidcentury_fx_spent_tick";

    public SkillEffects(LevelAccessor level, LivingEntity owner) {
        this.level = level;
        // The cast throws ClassCastException unless the owner's m_9236_ result is a ServerLevel,
        // so instances can only be built on the server side.
        this.serverLevel = (ServerLevel) owner.m_9236_();
        this.owner = owner;
        this.ownerIsPlayer = owner instanceof Player;
        this.persistentData = owner.getPersistentData();
        // A Mob uses its own target, which may be null; any other owner (players included) gets
        // the entity it is looking at from findTarget, or null.
        this.target = owner instanceof Mob mobOwner ? mobOwner.m_5448_() : findTarget(owner);
        // Clamped to at least 1 so small entities keep full-size effects; for example, a size of
        // 0.6 gives scale 1.0 and a size of 3 gives scale 3.0.
        this.scale = Math.max(1.0, ReturnEntitySizeProcedure.execute(owner));
    }

    /**
     * Raycasts 40 blocks along the owner's look vector and returns the hit LivingEntity, or null.
     * Players start from the morph-aware eye position from MorphSize, other entities from
     * m_146892_.
     */
    private static LivingEntity findTarget(LivingEntity owner) {
        Vec3 start = owner instanceof Player playerOwner ? MorphSize.getEyePosition(playerOwner) : owner.m_146892_();
        Vec3 look = owner.m_20154_();
        // The search box is the owner's bounding box stretched 40 blocks along the look direction
        // and grown by 1.5, so candidates slightly off the line are still tested.
        AABB box = owner.m_20191_().m_82369_(look.m_82490_(40.0)).m_82400_(1.5);
        // Candidates must be LivingEntity and pass the m_6084_ and m_5833_ checks in the
        // predicate; 0.3F is the extra margin passed to the entity ray test.
        EntityHitResult hit = ProjectileUtil.m_150175_(owner.m_9236_(), owner, start, start.m_82549_(look.m_82490_(40.0)), box,
                candidate -> candidate instanceof LivingEntity living && living.m_6084_() && !candidate.m_5833_(), 0.3F);
        // A hit on an entity that is not a LivingEntity, or no hit at all, both give null.
        return hit != null && hit.m_82443_() instanceof LivingEntity livingHit ? livingHit : null;
    }

    /**
     * Block raycast of 32 blocks from the eye along the look vector, counting block colliders and
     * ignoring fluids. It returns the hit location, or the ray's end point when nothing is struck.
     */
    private Vec3 aimPoint() {
        Vec3 start = owner instanceof Player playerOwner ? MorphSize.getEyePosition(playerOwner) : owner.m_146892_();
        return serverLevel.m_45547_(new ClipContext(start, start.m_82549_(owner.m_20154_().m_82490_(32.0)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner)).m_82450_();
    }

    // ---------------------------------------------------------------------
    // Tiny utilities
    // ---------------------------------------------------------------------

    /** Per-node working counter, stored on the owner. Returns the old value. */
    public int bumpCounter() {
        // The counter is stored as a double and truncated to int when read, so the value returned
        // is the count before this call: 0 on first use, then 1, 2 and so on.
        int next = (int) persistentData.m_128459_(StringDecoder.lookup(1143));
        persistentData.m_128347_(StringDecoder.lookup(1143), next + 1);
        return next;
    }

    /** Clears the cached effect colour and resets the caster's skill state. */
    public void resetState() {
        // These two keys are the ones storeEffekKey and cacheParticleColor write. After the reset,
        // resolveEffek falls back to its default and cacheParticleColor(null) returns -1 until a
        // coloured particle is used again.
        persistentData.m_128473_(StringDecoder.lookup(2072));
        persistentData.m_128473_(StringDecoder.lookup(2073));
        if (ownerIsPlayer) {
            PlayerSkillHelper.resetSkill(owner);
            DimensionUtil.reset(owner);
        } else {
            // Non-players have their skill state reset by zeroing this stored value instead of
            // using the player helpers.
            persistentData.m_128347_(StringDecoder.lookup(722), 0.0);
        }
    }

    /**
     * Starts an attack animation and emits a particle cloud at the caster's chest.
     */
    public void playAnimation(String key) {
        // The particles are drawn before the animation starts, and every owner type gets them.
        // getChestPos is evaluated once per use, so the points follow the owner's current
        // position.
        spawnSphere(ParticleTypes.f_123810_, getChestPos(), 2.2, 18);
        emitParticles(ParticleTypes.f_123808_, getChestPos().f_82479_, getChestPos().f_82480_, getChestPos().f_82481_, 10, 0.4, 0.5, 0.4, 0.3);
        // Three animation routes in order: the player helper, the IAnimatableEntity interface,
        // then a reflective call on a one-String-argument method. The reflective route silently
        // does nothing when the owner class lacks that method or the call fails.
        if (ownerIsPlayer) {
            AnimationEffects.play(owner, key);
        } else if (owner instanceof IAnimatableEntity animatable) {
            animatable.setAnimation(key);
        } else {
            try {
                owner.getClass().getMethod(StringDecoder.lookup(2074), String.class).invoke(owner, key);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }

    /** Stops the caster's navigation and slows it heavily for a few ticks. */
    public void freezeInPlace() {
        if (owner instanceof Mob mobOwner) {
            // Only a Mob has navigation to stop; players and other living entities skip this step.
            mobOwner.m_21573_().m_26573_();
        }
        // The same field is reset in tryTeleport and leapTowardAimPoint.
        owner.f_19789_ = 0.0F;
        // Five ticks at amplifier 4, with the ambient and visible flags both false, so callers
        // must repeat this every tick to keep the caster held.
        owner.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 4, false, false));
    }

    /** Turns the caster toward its target's chest. */
    public void lookAtTarget() {
        if (target != null) {
            // Aims at half the target's height above its position, the same chest point
            // getAimDirection and advanceHomingTrail use; with no target nothing turns.
            faceDirection(target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0));
        }
    }

    /** Snaps the caster's body rotation to face the given point. */
    public void faceDirection(Vec3 direction) {
        // Player rotation is left alone, so this only rotates non-player casters.
        if (ownerIsPlayer) {
            return;
        }
        // RotateEntityProcedure sets the rotation from the point; the yaw it leaves is then copied
        // into the other rotation fields so they all hold the same value.
        RotateEntityProcedure.execute(direction.f_82479_, direction.f_82480_, direction.f_82481_, owner);
        float yaw = owner.m_146908_();
        owner.m_5618_(yaw);
        owner.m_5616_(yaw);
        owner.f_19859_ = yaw;
        owner.f_20884_ = yaw;
        owner.f_20886_ = yaw;
    }

    /** Remembers the target's position, the player's aim point or a spot ahead of the caster. */
    public void storeAimPoint() {
        // Priority: the target's feet position, then for players the block they aim at within 32
        // blocks, otherwise a point 4 blocks ahead along getForward.
        Vec3 point = target != null ? target.m_20182_()
                : (ownerIsPlayer ? aimPoint() : owner.m_20182_().m_82549_(getForward().m_82490_(4.0)));
        persistentData.m_128347_(StringDecoder.lookup(2075), point.f_82479_);
        persistentData.m_128347_(StringDecoder.lookup(2076), point.f_82480_);
        persistentData.m_128347_(StringDecoder.lookup(2077), point.f_82481_);
    }

    /**
     * Reads back the three coordinates saved by storeAimPoint; leapTowardAimPoint uses this as its
     * destination, so storeAimPoint should run first.
     */
    public Vec3 loadAimPoint() {
        return new Vec3(persistentData.m_128459_(StringDecoder.lookup(2075)), persistentData.m_128459_(StringDecoder.lookup(2076)), persistentData.m_128459_(StringDecoder.lookup(2077)));
    }

    // ---------------------------------------------------------------------
    // Caster geometry
    // ---------------------------------------------------------------------

    public Vec3 getChestPos() {
        // Half of the owner's height above its position, taken as the chest point.
        return owner.m_20182_().m_82520_(0.0, owner.m_20206_() * 0.5, 0.0);
    }

    public Vec3 getForward() {
        // For players the look vector is flattened to the horizontal and normalised. When they
        // look almost straight up or down (squared length under 1.0E-4) it falls back to +Z so no
        // zero vector is returned.
        if (ownerIsPlayer) {
            Vec3 view = owner.m_20154_();
            Vec3 flat = new Vec3(view.f_82479_, 0.0, view.f_82481_);
            return flat.m_82556_() < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : flat.m_82541_();
        }
        // Non-players use yaw alone, giving a horizontal unit vector whatever the pitch.
        float yawRad = owner.m_146908_() * (float) (Math.PI / 180.0);
        return new Vec3(-Mth.m_14031_(yawRad), 0.0, Mth.m_14089_(yawRad));
    }

    /** Direction to the target's chest, or strict 3D look for players without lock. */
    public Vec3 getAimDirection() {
        // Without a target, a player keeps full 3D look (pitch included), while a non-player uses
        // the flat getForward.
        if (ownerIsPlayer && target == null) {
            return owner.m_20154_();
        }
        if (target == null) {
            return getForward();
        }
        Vec3 toTarget = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(getChestPos());
        // When the two chests nearly coincide the difference cannot be normalised reliably, so the
        // flat forward is used instead.
        if (toTarget.m_82556_() < 1.0E-4) {
            return getForward();
        }
        return toTarget.m_82541_();
    }

    // ---------------------------------------------------------------------
    // Movement & equipment
    // ---------------------------------------------------------------------

    public void equipItem(Item item) {
        // Only a Mob gets an item; players and other living entities are left unchanged and no
        // flag is stored.
        if (!(owner instanceof Mob mobOwner)) {
            return;
        }
        mobOwner.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
        // Sets the main-hand value of m_21409_ to 0.0F for the item just given.
        mobOwner.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        // Marks that the held item was placed by a skill; unequipItem removes this flag.
        persistentData.m_128379_(StringDecoder.lookup(2078), true);
    }

    public void unequipItem() {
        // Unlike equipItem, this applies to any non-player LivingEntity, not only Mob, and it
        // empties the main hand whatever item is there.
        if (ownerIsPlayer) {
            return;
        }
        owner.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        persistentData.m_128473_(StringDecoder.lookup(2078));
    }

    public void setVelocityTo(Vec3 velocity) {
        owner.m_20256_(velocity);
        // Raises the same field pullEntity sets after changing an entity's motion.
        owner.f_19864_ = true;
    }

    public double getHealthRatio() {
        // The denominator is clamped to at least 1, so a maximum of 0 gives no division by zero;
        // for example 5 of 20 gives 0.25.
        return owner.m_21223_() / Math.max(1.0F, owner.m_21233_());
    }

    // ---------------------------------------------------------------------
    // Strikes
    // ---------------------------------------------------------------------

    /**
     * Damages the area around {@code pos} and plays an impact burst when a living entity is close by.
     */
    public void strikeArea(Vec3 pos, double damage, double radius, double knockback, int style, boolean penetrate) {
        // RangeAttackProcedure.execute only takes level, position and owner, so damage, scaled
        // radius, knockback, style and penetrate are written to the owner's persistent data first.
        // The radius is stored already multiplied by scale.
        persistentData.m_128347_(StringDecoder.lookup(1139), damage);
        persistentData.m_128347_(StringDecoder.lookup(1152), radius * scale);
        persistentData.m_128347_(StringDecoder.lookup(1153), knockback);
        persistentData.m_128347_(StringDecoder.lookup(1154), style);
        persistentData.m_128379_(StringDecoder.lookup(1138), penetrate);
        RangeAttackProcedure.execute(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, owner);
        // Style and penetrate are reset right after the call, so a later attack that does not set
        // them starts from 0 and false. Damage, radius and knockback keep their last values.
        persistentData.m_128347_(StringDecoder.lookup(1154), 0.0);
        persistentData.m_128379_(StringDecoder.lookup(1138), false);
        // The impact burst runs at most once per game tick per owner, and only when a live entity
        // other than the owner is within 60% of the scaled radius. For example, radius 3 at scale
        // 2 searches a box of half-size 3.6.
        if (persistentData.m_128454_(StringDecoder.lookup(2079)) != serverLevel.m_46467_()
                && !serverLevel.m_6443_(LivingEntity.class, new AABB(pos, pos).m_82400_(radius * scale * 0.6),
                        entity -> entity != owner && entity.m_6084_()).isEmpty()) {
            persistentData.m_128356_(StringDecoder.lookup(2079), serverLevel.m_46467_());
            // Impact power is damage divided by 12, so a 24-damage strike calls spawnImpact with
            // power 2.0.
            spawnImpact(pos, damage / 12.0);
            Vec3 forward = getForward();
            // Effect sizes grow with the square root of scale, so a scale of 4 only doubles them.
            double s = Math.sqrt(scale);
            // Enhanced mode takes priority over style. Otherwise only RING_STAGE, ORB_STAGE and
            // CORE_STAGE draw an extra 3D burst, and other styles get just the particle impact.
            if (enhanced) {
                spawnEffect(StringDecoder.lookup(2080), pos, forward, owner.m_217043_().m_188501_() * 180.0F - 90.0F, 1.6 * s, 0xF4_F4_FF, 6, 10);
            } else if (style == RING_STAGE) {
                spawnEffect(StringDecoder.lookup(2081), pos, forward, 0.0F, 1.4 * s, effekColorOf(null), 7, 10);
            } else if (style == ORB_STAGE) {
                spawnEffect(StringDecoder.lookup(1956), pos.m_82520_(0.0, -0.6 * s, 0.0), forward, owner.m_217043_().m_188501_() * 360.0F, 1.3 * s, 0xBD_E8_FF, 30, 24);
            } else if (style == CORE_STAGE) {
                spawnEffect(StringDecoder.lookup(2082), pos.m_82520_(0.0, -0.4, 0.0), forward, owner.m_217043_().m_188501_() * 360.0F, 0.8 * s, 0x9A_D8_FF, 5, 8);
            }
        }
    }

    // ---------------------------------------------------------------------
    // Complicated styled effects
    // ---------------------------------------------------------------------

    /** Particle types swapped for a replacement type when that one is registered. */
    private static final Map<String, String> PARTICLE_ALIASES = Map.of(
            StringDecoder.lookup(2126), StringDecoder.lookup(2127),
            StringDecoder.lookup(2128), StringDecoder.lookup(2129));

    private static final String TINT_KEY = "voidcentury_tint";
    private static final String SHADE_KEY = "voidcentury_shade";

    /**
     * Set only by markEnhanced and never cleared, so once set it lasts for the rest of this
     * instance; a new instance starts false.
     */
    private boolean enhanced;

    /**
     * Distinct powers of two, so several can be combined with bitwise OR into one int.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_EIGHT = 8;
    public static final int FLAG_SIXTEEN = 16;
    public static final int FLAG_THIRTY_TWO = 32;

    /**
     * Every particle emission goes through here. It applies the alias swap, then a per-owner
     * per-tick budget, then the count reduction, so helpers that emit in loops are throttled
     * together.
     */
    private void emitParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_());
        String replacement = key == null ? null : PARTICLE_ALIASES.get(key.toString());
        // The swap happens only when the replacement id is registered and its registry value is
        // itself a ParticleOptions; otherwise the original particle is kept.
        if (replacement != null && ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(replacement)) instanceof ParticleOptions option) {
            particle = option;
        }
        long tick = serverLevel.m_46467_();
        // The budget resets on the first emission of each new game tick. Because both values are
        // stored on the owner, every instance for that owner shares the same 90-particle budget.
        if (persistentData.m_128454_(StringDecoder.lookup(2083)) != tick) {
            persistentData.m_128356_(StringDecoder.lookup(2083), tick);
            persistentData.m_128405_(StringDecoder.lookup(2084), 0);
        }
        int used = persistentData.m_128451_(StringDecoder.lookup(2084));
        // Positive counts are cut to 60% and rounded, with a minimum of 1: 10 becomes 6 and 1
        // stays 1. A count of 0 is charged as one particle.
        int requested = count == 0 ? 1 : Math.max(1, (int) Math.round(count * PARTICLE_SKIP_CHANCE));
        // A zero-count emission is dropped whenever the random draw exceeds 0.6, so roughly 60% of
        // such calls go through.
        if (count == 0 && owner.m_217043_().m_188500_() > PARTICLE_SKIP_CHANCE) {
            return;
        }
        // With 88 already used this tick and 6 requested, only 2 are allowed; once 90 are used,
        // every further call this tick returns without emitting.
        int allowed = Math.min(requested, MAX_PARTICLES_PER_TICK - used);
        if (allowed <= 0) {
            return;
        }
        persistentData.m_128405_(StringDecoder.lookup(2084), used + allowed);
        // A zero count is passed on unchanged as 0 rather than the allowed number, so the emission
        // keeps its zero-count behaviour.
        serverLevel.m_8767_(particle, x, y, z, count == 0 ? 0 : allowed, dx, dy, dz, speed);
    }

    /**
     * Remembers the attack colour Effeks derives from the particle. When Effeks gives no colour
     * the previously stored key is kept rather than cleared.
     */
    private void storeEffekKey(ParticleOptions particle) {
        Effeks.ParticleColor key = Effeks.colorOf(particle);
        if (key != null) {
            persistentData.m_128359_(StringDecoder.lookup(2072), key.toKey());
        }
    }

    /**
     * Stored colour key, or the fallback when nothing is stored or the key does not parse; it
     * returns non-null whenever the fallback is non-null.
     */
    private Effeks.ParticleColor resolveEffek(Effeks.ParticleColor fallback) {
        Effeks.ParticleColor stored = Effeks.ParticleColor.fromKey(persistentData.m_128461_(StringDecoder.lookup(2072)));
        return stored == null ? fallback : stored;
    }

    /**
     * Fixed RGB colour chosen by matching the particle's registry path against a list of patterns,
     * or -1 for a null particle, an unregistered type or no match.
     */
    private static int particleColor(ParticleOptions particle) {
        if (particle == null) {
            return -1;
        }
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_());
        if (key == null) {
            return -1;
        }
        String name = key.m_135815_();
        // Patterns are tested in order and the first match wins, so a path matching two patterns
        // takes the earlier colour.
        if (name.matches(StringDecoder.lookup(2085))) return 0xE2_C3_8A;
        if (name.matches(StringDecoder.lookup(2086))) return 0xFF_8A_2A;
        if (name.matches(StringDecoder.lookup(2087))) return 0xBD_E8_FF;
        if (name.matches(StringDecoder.lookup(2088))) return 0x5A_1E_8A;
        if (name.matches(StringDecoder.lookup(2089))) return 0xA4_55_FF;
        if (name.matches(StringDecoder.lookup(2090))) return 0x7F_D6_FF;
        if (name.matches(StringDecoder.lookup(2091))) return 0x4A_A8_FF;
        if (name.matches(StringDecoder.lookup(2092))) return 0x6A_E0_70;
        if (name.matches(StringDecoder.lookup(2093))) return 0xFF_3A_30;
        if (name.matches(StringDecoder.lookup(2094))) return 0xDC_E6_F0;
        if (name.matches(StringDecoder.lookup(2095))) return 0xFF_D2_4A;
        if (name.matches(StringDecoder.lookup(2096))) return 0xFF_F0_B8;
        return -1;
    }

    /**
     * A particle with a known colour overwrites the cached one. A null or unknown particle returns
     * the colour cached by an earlier call, or -1 when none is stored; this is how
     * cacheParticleColor(null) reuses the last attack colour.
     */
    private int cacheParticleColor(ParticleOptions particle) {
        int exact = particleColor(particle);
        if (exact != -1) {
            persistentData.m_128405_(StringDecoder.lookup(2073), exact);
            return exact;
        }
        return persistentData.m_128441_(StringDecoder.lookup(2073)) ? persistentData.m_128451_(StringDecoder.lookup(2073)) : -1;
    }

    /**
     * Maps each Effeks colour to an RGB tint. The switch covers every constant it lists; a null
     * argument would throw NullPointerException.
     */
    private static int effekColor(Effeks.ParticleColor effek) {
        return switch (effek) {
            case YELLOW -> 0xFF_D2_4A;
            case BLUE -> 0x5A_B8_FF;
            case PURPLE -> 0xA4_55_FF;
            case RED -> 0xFF_3A_30;
            case GREEN -> 0x5A_E0_68;
            case WHITE -> 0xF4_F4_FF;
        };
    }

    /**
     * Prefers the colour Effeks derives from the given particle, then the stored key, then white.
     */
    private int effekColorOf(ParticleOptions particle) {
        Effeks.ParticleColor packaged = Effeks.colorOf(particle);
        return effekColor(packaged != null ? packaged : resolveEffek(Effeks.ParticleColor.WHITE));
    }

    /**
     * Per-owner cooldown in game ticks for one 3D effect kind, recording the tick only when it
     * allows. With cooldown 2 and a last play at tick 100, tick 101 is refused and tick 102 plays
     * and records 102.
     */
    private boolean canPlayVfx3d(String kind, int cooldown) {
        String key = "voidcentury_vfx3d_" + kind;
        long tick = serverLevel.m_46467_();
        // Kept under a separate key prefix from canPlayFx, so the same kind string has independent
        // cooldowns for 3D effects and Effeks effects.
        if (tick - persistentData.m_128454_(key) < cooldown) {
            return false;
        }
        persistentData.m_128356_(key, tick);
        return true;
    }

    /** Low-level 3D effect command entry. Prefer helpers below. */
    public void spawnEffect(String id, Vec3 pos, Vec3 forward, float rotation, double size, int color, int duration, int density) {
        // Always passes a bounding size of 12.0F; use spawnEffectScaled when a different bound is
        // needed.
        CommandRegistry.spawn(serverLevel, id, pos, forward, rotation, (float) size, color, duration, density, 12.0F);
    }

    /** Same as {@link #spawnEffect} but with an explicit bounding size. */
    public void spawnEffectScaled(String id, Vec3 pos, Vec3 forward, float rotation, double size, int color, int duration, int density, float boundingSize) {
        CommandRegistry.spawn(serverLevel, id, pos, forward, rotation, (float) size, color, duration, density, boundingSize);
    }

    /** Switches the following effects of this instance to their enhanced variants. */
    public void markEnhanced() {
        // Affects spawnImpact, strikeArea, spawnBeam, spawnTrail, tryAdvance, advanceHomingTrail,
        // spawnSphere, spawnGroundRing and spawnSpiral: each swaps its tinted effect for a white
        // or shockwave variant.
        enhanced = true;
    }

    /** Travelling white wavefront along {@code forward}. */
    public void spawnShockwave(Vec3 pos, Vec3 forward, double length, int duration) {
        // White wave with a random roll of 0 to 360 degrees, a 0.8 by 0.8 cross-section and the
        // given length along forward.
        CommandRegistry.spawnSized(serverLevel, StringDecoder.lookup(2097), pos, forward, owner.m_217043_().m_188501_() * 360.0F, 0.8F, 0.8F, (float) length,
                0xF4_F4_FF, duration, 8, 0.0F);
    }

    /** Slash/arc effect. */
    public void spawnArc(Vec3 pos, Vec3 forward) {
        PlayerSkillHelper.spawnSlash(serverLevel, owner, pos, forward);
    }

    /** Spawns an Effek animation tinted with the stored attack colour, white by default. */
    public void spawnEffectColor(String id, Vec3 pos, Vec3 forward, double size, int duration, int density) {
        // Uses the stored attack colour rather than one derived from a particle, and white when
        // none is stored.
        spawnEffect(id, pos, forward, 0.0F, size, effekColor(resolveEffek(Effeks.ParticleColor.WHITE)), duration, density);
    }

    /** Cooldown gate for packaged Effek effects; false while Effeks is unavailable. */
    private boolean canPlayFx(String kind, int cooldown) {
        // Returns false without recording a tick when Effeks particles are not loaded, so the
        // cooldown only starts once an effect can actually play.
        if (!Effeks.isParticlesLoaded()) {
            return false;
        }
        String key = "voidcentury_fx_" + kind;
        long tick = serverLevel.m_46467_();
        if (tick - persistentData.m_128454_(key) < cooldown) {
            return false;
        }
        persistentData.m_128356_(key, tick);
        return true;
    }

    /**
     * Checks the block containing start and up to three blocks beneath it, four in total, and
     * returns the first state passing both tests, or null when none does.
     */
    private BlockState findSolidBlockBelow(Vec3 start) {
        BlockPos cursor = BlockPos.m_274446_(start);
        for (int i = 0; i < 4; i++) {
            BlockState state = serverLevel.m_8055_(cursor);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                return state;
            }
            cursor = cursor.m_7495_();
        }
        return null;
    }

    // ---------------------------------------------------------------------
    // Particles
    // ---------------------------------------------------------------------

    /** Sprays particles of the first solid block found below {@code pos}. */
    public void spawnBlockBurst(Vec3 pos, int rockCount, double spread) {
        // Nothing is sprayed when no qualifying block lies within four blocks below, for example
        // in mid-air.
        BlockState block = findSolidBlockBelow(pos);
        if (block == null) {
            return;
        }
        // Debris is emitted 0.2 above pos, spreads horizontally by spread and vertically by 0.3,
        // and goes through the normal particle budget.
        emitParticles(new BlockParticleOption(ParticleTypes.f_123794_, block), pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_,
                rockCount, spread, 0.3, spread, 0.25);
    }

    /** Full explosion toolkit: flash + flames + block spray (+ sparks if big). */
    public void spawnImpact(Vec3 pos, double power) {
        // Power is floored at 0.5, then multiplied by the square root of scale. For example, power
        // 2 at scale 4 gives force 4.
        double force = Math.max(0.5, power) * Math.sqrt(scale);
        emitParticles(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        // With force 4 this requests 32 particles, which emitParticles cuts to 19.
        emitParticles(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, (int) (8.0 * force), 0.3, 0.3, 0.3, 0.6);
        emitParticles(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        // Rock count is 10 per unit of force, capped at 60, with spread 0.4 per unit; force 4
        // gives 40 rocks with spread 1.6.
        spawnBlockBurst(pos, (int) Math.min(60.0, 10.0 * force), 0.4 * force);
        // Sparks and the lightning visual appear only from force 2.5. The lightning size is force
        // times 0.35 capped at 1.6, so force 4 gives 1.4.
        if (force >= 2.5) {
            emitParticles(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, (int) Math.min(6.0, force), 0.6 * force, 0.3, 0.6 * force, 0.0);
            LightningEffects.spawn(serverLevel, pos, (float) Math.min(1.6, force * 0.35));
        }
        // The enhanced white burst wins. Otherwise a burst tinted with the colour cached by
        // earlier calls plays, and without a cached colour no 3D burst appears. The colour check
        // runs before the cooldown so a colourless call does not use up the cooldown.
        if (enhanced && canPlayVfx3d(StringDecoder.lookup(2098), 2)) {
            spawnEffect(StringDecoder.lookup(2099), pos, getForward(), owner.m_217043_().m_188501_() * 360.0F, Math.min(6.0, 0.8 * force), 0xF4_F4_FF, 7, 14);
        } else if (cacheParticleColor(null) != -1 && canPlayVfx3d(StringDecoder.lookup(2098), 2)) {
            spawnEffect(StringDecoder.lookup(2044), pos, getForward(), owner.m_217043_().m_188501_() * 360.0F, Math.min(6.0, 0.7 * force), cacheParticleColor(null), 7, 14);
            // A second, larger ring is added from force 2 upward.
            if (force >= 2.0) {
                spawnEffect(StringDecoder.lookup(2100), pos, getForward(), 0.0F, Math.min(8.0, 0.9 * force), cacheParticleColor(null), 9, 9);
            }
        }
        // The Effeks explosion has its own cooldown key. Its size is 0.6 + 0.3 × force, capped at
        // 3, so force 4 gives 1.8.
        if (canPlayFx(StringDecoder.lookup(2098), 2)) {
            Effeks.spawn(serverLevel, StringDecoder.lookup(2101), pos, (float) Math.min(3.0, 0.6 + 0.3 * force));
            // The yellow variant applies when the stored colour is yellow or no colour is stored,
            // and force is at least 2.5. From force 4 a different id is used, with size force/3
            // capped at 4.
            if (force >= 2.5 && resolveEffek(Effeks.ParticleColor.YELLOW) == Effeks.ParticleColor.YELLOW) {
                Effeks.spawn(serverLevel, force >= 4.0 ? StringDecoder.lookup(2102) : StringDecoder.lookup(2103), pos, (float) Math.min(4.0, force / 3.0));
            } else {
                // Otherwise a mini explosion named after the stored colour key, white by default,
                // is spawned at size 0.4 + 0.25 × force, capped at 3.
                Effeks.spawn(serverLevel, "explosion_mini/" + resolveEffek(Effeks.ParticleColor.WHITE).toKey(), pos, (float) Math.min(3.0, 0.4 + 0.25 * force));
            }
        }
    }

    /** Particles drawn inward from a sphere around {@code center}, plus a tinted circle effect. */
    public void spawnSphere(ParticleOptions particle, Vec3 center, double radius, int points) {
        // Points are spread evenly over the sphere by drawing the cosine of the polar angle
        // uniformly from -1 to 1 and the azimuth uniformly.
        double radius3d = radius * scale;
        for (int i = 0; i < points; i++) {
            double cosTheta = owner.m_217043_().m_188500_() * 2.0 - 1.0;
            double phi = owner.m_217043_().m_188500_() * Math.PI * 2.0;
            double sinTheta = Math.sqrt(1.0 - cosTheta * cosTheta);
            Vec3 dir = new Vec3(sinTheta * Math.cos(phi), cosTheta, sinTheta * Math.sin(phi));
            Vec3 point = center.m_82549_(dir.m_82490_(radius3d));
            // Zero count with the negated direction as offset and speed scaled by radius makes
            // each particle travel toward the centre; all points share the per-tick budget.
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 0, -dir.f_82479_, -dir.f_82480_, -dir.f_82481_, radius3d * 0.09);
        }
        // A known particle colour is cached here as a side effect, even when the circle effect
        // does not play.
        int color = cacheParticleColor(particle);
        // The circle is skipped while enhanced and is throttled by a 4-tick cooldown.
        if (!enhanced && color != -1 && canPlayVfx3d(StringDecoder.lookup(2104), 4)) {
            // The circle faces the caster's forward direction.
            spawnEffect(StringDecoder.lookup(2036), center, getForward(), 0.0F, Math.max(0.6, radius3d * 0.5), color, 6, 12);
        }
    }

    /** Fan of particles ahead of {@code origin}, plus an arc effect. */
    public void spawnBeam(ParticleOptions particle, Vec3 origin, Vec3 forward, double range, double fanDeg, double tiltDeg, int raysPerRow) {
        // Only the horizontal part of forward is used; a vertical or zero forward falls back to
        // getForward.
        Vec3 flat = new Vec3(forward.f_82479_, 0.0, forward.f_82481_);
        Vec3 beamDir = flat.m_82556_() < 1.0E-4 ? getForward() : flat.m_82541_();
        // right is the horizontal perpendicular of beamDir, and up tilts it by tiltDeg toward
        // vertical, so the fan lies in a plane rolled about the beam axis.
        Vec3 right = new Vec3(-beamDir.f_82481_, 0.0, beamDir.f_82479_);
        double tiltRad = Math.toRadians(tiltDeg);
        double reach = range * scale;
        Vec3 up = right.m_82490_(Math.cos(tiltRad)).m_82520_(0.0, Math.sin(tiltRad), 0.0);
        // Inclusive bound, so raysPerRow + 1 points span -fanDeg/2 to +fanDeg/2; with fanDeg 150
        // and 22 rays, they sit about 6.8 degrees apart.
        for (int i = 0; i <= raysPerRow; i++) {
            double angle = Math.toRadians((-fanDeg / 2.0) + fanDeg * (double) i / (double) raysPerRow);
            // Each point lies 0.75 × reach × cos(angle) ahead and reach × sin(angle) sideways,
            // tracing a flattened half-ellipse rather than a circle.
            Vec3 ray = origin.m_82549_(beamDir.m_82490_(Math.cos(angle) * reach * 0.75))
                    .m_82549_(up.m_82490_(Math.sin(angle) * reach));
            emitParticles(particle, ray.f_82479_, ray.f_82480_, ray.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
        }
        Vec3 tip = origin.m_82549_(beamDir.m_82490_(reach * 0.75));
        emitParticles(ParticleTypes.f_123766_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 2, reach * 0.2, 0.1, reach * 0.2, 0.0);
        // Stores the Effeks colour before the Effeks call below reads it.
        storeEffekKey(particle);
        if (canPlayVfx3d(StringDecoder.lookup(2105), 2)) {
            CommandRegistry.spawnSized(serverLevel, enhanced ? StringDecoder.lookup(2080) : StringDecoder.lookup(2016),
                    origin, beamDir, (float) tiltDeg, (float) reach, (float) reach, (float) (reach * 0.75),
                    enhanced ? 0xF4_F4_FF : (cacheParticleColor(particle) != -1 ? cacheParticleColor(particle) : 0xE6_EE_F8),
                    7, 10, 0.0F);
        }
        if (canPlayFx(StringDecoder.lookup(2105), 3)) {
            Effeks.spawn(serverLevel, StringDecoder.lookup(2101), tip, (float) Math.min(3.0, reach * 0.4));
        }
    }

    /** Sets the trailing-wave direction, strikes, then clears it again. */
    public void spawnDirected(Vec3 pos, double damage, double radius, double knockback, int style, boolean penetrate, Vec3 waveDir) {
        // The wave direction is only available during this one strikeArea call; it is written
        // before the strike and zeroed right after.
        persistentData.m_128347_(StringDecoder.lookup(2106), waveDir.f_82479_);
        persistentData.m_128347_(StringDecoder.lookup(2107), waveDir.f_82480_);
        persistentData.m_128347_(StringDecoder.lookup(2108), waveDir.f_82481_);
        strikeArea(pos, damage, radius, knockback, style, penetrate);
        persistentData.m_128347_(StringDecoder.lookup(2106), 0.0);
        persistentData.m_128347_(StringDecoder.lookup(2107), 0.0);
        persistentData.m_128347_(StringDecoder.lookup(2108), 0.0);
    }

    /**
     * Strikes along a straight line from {@code start} in one call and draws the line.
     */
    public void spawnTrail(Vec3 start, Vec3 direction, double length, double damage, double radius, double knockback, int style, boolean penetrate, ParticleOptions particle) {
        // Direction is normalised first, so its length does not affect reach.
        Vec3 forward = direction.m_82541_();
        double reach = length * scale;
        // Strike spacing is at least 1 block. Length 10 and radius 2 at scale 1 give steps of 1.6
        // and strikes at depths 0, 1.6 … 9.6, seven in total.
        double stepLen = Math.max(1.0, radius * scale * 0.8);
        for (double depth = 0.0; depth <= reach; depth += stepLen) {
            Vec3 pos = start.m_82549_(forward.m_82490_(depth));
            // strikeArea's once-per-tick gate means only the first strike in this call that finds
            // a nearby entity spawns an impact burst, though every step still deals damage.
            strikeArea(pos, damage, radius, knockback, style, penetrate);
            if (particle != null) {
                spawnBurst(particle, pos, 2, radius * 0.2, 0.02);
            }
        }
        // Without a particle, the call only damages; every line, beam and 3D effect below is
        // skipped.
        if (particle == null) {
            return;
        }
        // Line particles every half block; longer lines spend more of the per-tick particle
        // budget.
        for (double depth = 0.0; depth <= reach; depth += 0.5) {
            Vec3 pos = start.m_82549_(forward.m_82490_(depth));
            emitParticles(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
        }
        // Penetrating trails also draw a 150-degree fan of 23 points at the start.
        if (penetrate) {
            spawnBeam(particle, start, forward, 2.2, 150.0, 15.0, 22);
        }
        Vec3 end = start.m_82549_(forward.m_82490_(reach));
        emitParticles(particle, end.f_82479_, end.f_82480_, end.f_82481_, 12, radius * 0.4, radius * 0.4, radius * 0.4, 0.08);
        emitParticles(ParticleTypes.f_123747_, start.f_82479_, start.f_82480_, start.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        storeEffekKey(particle);
        // Enhanced mode draws a white shockwave along the full reach. Otherwise only
        // non-penetrating trails with a known colour get the sized tinted effect, whose width is
        // 1.8 × max(0.4, radius) × scale.
        if (enhanced && canPlayVfx3d(StringDecoder.lookup(2109), 2)) {
            spawnShockwave(start, forward, reach, 8);
        } else if (!penetrate && cacheParticleColor(particle) != -1 && canPlayVfx3d(StringDecoder.lookup(2109), 2)) {
            float forwardScale = (float) (1.8 * Math.max(0.4, radius) * scale);
            CommandRegistry.spawnSized(serverLevel, StringDecoder.lookup(2110), start, forward, 0.0F,
                    forwardScale, forwardScale, (float) (reach), cacheParticleColor(particle), 8, 40, 20.0F);
        }
        if (canPlayFx(StringDecoder.lookup(2109), 3)) {
            Effeks.spawn(serverLevel, StringDecoder.lookup(2101), start, 0.5F);
            // The end explosion size is 0.3 + 0.2 × radius × scale, capped at 3.
            Effeks.spawn(serverLevel, "explosion_mini/" + resolveEffek(Effeks.ParticleColor.WHITE).toKey(), end, (float) Math.min(3.0, 0.3 + 0.2 * radius * scale));
        }
    }

    // ---------------------------------------------------------------------
    // Stepped trails: a stored start point and direction that advance one
    // segment per call.
    // ---------------------------------------------------------------------
    public Vec3 getTrailPoint(int segment, double spacing) {
        // Segment n lies n × spacing along the stored direction from the stored start; spacing is
        // not multiplied by scale.
        return new Vec3(persistentData.m_128459_(StringDecoder.lookup(2050)), persistentData.m_128459_(StringDecoder.lookup(2051)), persistentData.m_128459_(StringDecoder.lookup(2052)))
                .m_82549_(new Vec3(persistentData.m_128459_(StringDecoder.lookup(2111)), persistentData.m_128459_(StringDecoder.lookup(2112)), persistentData.m_128459_(StringDecoder.lookup(2113))).m_82490_(segment * spacing));
    }

    private Vec3 getStoredVelocity() {
        return new Vec3(persistentData.m_128459_(StringDecoder.lookup(2111)), persistentData.m_128459_(StringDecoder.lookup(2112)), persistentData.m_128459_(StringDecoder.lookup(2113)));
    }

    /** Saves the start point + direction used by {@link #getTrailPoint}. */
    public void storeTrail(Vec3 start, Vec3 direction) {
        // Only the normalised direction is kept, so getTrailPoint spacing is measured in blocks.
        Vec3 forward = direction.m_82541_();
        persistentData.m_128347_(StringDecoder.lookup(2050), start.f_82479_);
        persistentData.m_128347_(StringDecoder.lookup(2051), start.f_82480_);
        persistentData.m_128347_(StringDecoder.lookup(2052), start.f_82481_);
        persistentData.m_128347_(StringDecoder.lookup(2111), forward.f_82479_);
        persistentData.m_128347_(StringDecoder.lookup(2112), forward.f_82480_);
        persistentData.m_128347_(StringDecoder.lookup(2113), forward.f_82481_);
    }

    /** Plays one segment of a stored trail. Returns true when the trail is finished. */
    public boolean tryAdvance(int segment, double spacing, double range, double damage, double radius, double knockback, int style, boolean penetrate, ParticleOptions particle) {
        // Runs every call, so it needs a prior storeTrail to place segments; the stored colour is
        // refreshed first from this particle.
        storeEffekKey(particle);
        Vec3 pos = getTrailPoint(segment, spacing);
        if (particle != null) {
            spawnBurst(particle, pos, 6, radius * 0.25, 0.02);
        }
        // Per-segment visual: a short shockwave when enhanced, otherwise a tinted circle sized
        // max(0.5, 0.8 × radius × √scale) when a colour is known.
        if (enhanced) {
            spawnShockwave(pos, getStoredVelocity(), 2.5, 3);
        } else if (cacheParticleColor(particle) != -1) {
            spawnEffect(StringDecoder.lookup(2036), pos, getForward(), 0.0F, Math.max(0.5, radius * 0.8 * Math.sqrt(scale)), cacheParticleColor(particle), 3, 12);
        }
        BlockPos blockPos = BlockPos.m_274446_(pos);
        // The same block test that isBlocked uses, applied to the block containing the segment
        // point.
        boolean solid = !serverLevel.m_8055_(blockPos).m_60812_(serverLevel, blockPos).m_83281_();
        // A hit on a block or an entity within half the scaled radius strikes there and ends the
        // trail.
        if (solid || !findEntitiesNear(pos, radius * 0.5).isEmpty()) {
            strikeArea(pos, damage, radius, knockback, style, penetrate);
            return true;
        }
        // With no hit the trail ends once segment × spacing reaches range × scale; spacing 1.5 and
        // range 9 at scale 1 finish at segment 6.
        return segment * spacing >= range * scale;
    }

    /** Moves the stored trail one step, bending its direction toward a living target. */
    public Vec3 advanceHomingTrail(double step, double homing) {
        // Reads the position and direction left by storeTrail or the previous call; each call
        // moves one step and writes them back.
        Vec3 start = new Vec3(persistentData.m_128459_(StringDecoder.lookup(2050)), persistentData.m_128459_(StringDecoder.lookup(2051)), persistentData.m_128459_(StringDecoder.lookup(2052)));
        Vec3 direction = new Vec3(persistentData.m_128459_(StringDecoder.lookup(2111)), persistentData.m_128459_(StringDecoder.lookup(2112)), persistentData.m_128459_(StringDecoder.lookup(2113)));
        // Steering needs a target that passes the m_6084_ check; otherwise the direction stays as
        // stored.
        if (target != null && target.m_6084_()) {
            Vec3 toTarget = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(start);
            if (toTarget.m_82556_() > 1.0E-4) {
                // Linear blend then renormalise: homing 0 keeps the old direction, 1 points
                // straight at the target's chest and 0.25 turns a quarter of the way each step.
                direction = direction.m_82490_(1.0 - homing).m_82549_(toTarget.m_82541_().m_82490_(homing)).m_82541_();
            }
        }
        // The step length is in blocks and is not multiplied by scale.
        Vec3 next = start.m_82549_(direction.m_82490_(step));
        if (enhanced) {
            spawnShockwave(next, direction, 2.5, 3);
        } else if (cacheParticleColor(null) != -1) {
            spawnEffect(StringDecoder.lookup(2036), next, direction, 0.0F, Math.max(0.6, 0.8 * Math.sqrt(scale)), cacheParticleColor(null), 3, 12);
        }
        persistentData.m_128347_(StringDecoder.lookup(2050), next.f_82479_);
        persistentData.m_128347_(StringDecoder.lookup(2051), next.f_82480_);
        persistentData.m_128347_(StringDecoder.lookup(2052), next.f_82481_);
        persistentData.m_128347_(StringDecoder.lookup(2111), direction.f_82479_);
        persistentData.m_128347_(StringDecoder.lookup(2112), direction.f_82480_);
        persistentData.m_128347_(StringDecoder.lookup(2113), direction.f_82481_);
        return next;
    }

    /** True when {@code pos} is inside a solid block or next to a valid target. */
    public boolean isBlocked(Vec3 pos, double radius) {
        // Inside a solid block or an attackable entity within half the scaled radius;
        // findEntitiesNear applies scale again on top of the halving.
        BlockPos blockPos = BlockPos.m_274446_(pos);
        return !serverLevel.m_8055_(blockPos).m_60812_(serverLevel, blockPos).m_83281_() || !findEntitiesNear(pos, radius * 0.5).isEmpty();
    }

    public void pullEntities(Vec3 center, double radius, double strength) {
        // Each entity found is moved by pullEntity; the same attack and ally filters as the
        // strikes apply.
        for (LivingEntity entity : findEntitiesNear(center, radius)) {
            pullEntity(entity, center, strength);
        }
    }

    /** Launches an entity toward {@code center}; entities already within one block stay put. */
    public void pullEntity(LivingEntity entity, Vec3 center, double strength) {
        // Entities within 1 block of the centre (squared distance below 1) are left alone.
        Vec3 toCenter = center.m_82546_(entity.m_20182_());
        if (toCenter.m_82556_() < 1.0) {
            return;
        }
        // The pull replaces horizontal motion, so strength is a speed and not an added force.
        Vec3 pull = toCenter.m_82541_().m_82490_(strength);
        // Vertical motion keeps the larger of the current vertical speed and half the pull plus
        // 0.05, so a pull never drags an entity down faster than it already moves.
        entity.m_20334_(pull.f_82479_, Math.max(entity.m_20184_().f_82480_, pull.f_82480_ * 0.5 + 0.05), pull.f_82481_);
        entity.f_19864_ = true;
        // A ServerPlayer also gets a motion packet sent on its connection.
        if (entity instanceof ServerPlayer player) {
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        }
    }

    /** Moves the caster to {@code pos} if its bounding box fits there. */
    public boolean tryTeleport(Vec3 pos) {
        // The owner's current box is shifted by the offset to pos and tested there; when the test
        // fails the caster does not move and false is returned.
        if (!serverLevel.m_45756_(owner, owner.m_20191_().m_82383_(pos.m_82546_(owner.m_20182_())))) {
            return false;
        }
        owner.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        owner.f_19789_ = 0.0F;
        return true;
    }

    /** Vertical ring of particles facing {@code forward}. */
    public void spawnRing(ParticleOptions particle, Vec3 center, Vec3 forward, double radius, int points) {
        // The ring plane is spanned by the horizontal perpendicular of forward and vertical, so it
        // faces forward.
        Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_).m_82541_();
        double ringRadius = radius * scale;
        for (int i = 0; i < points; i++) {
            // Evenly spaced angles; 0 points draws nothing, though the colour is still cached and
            // the effect may play.
            double angle = Math.PI * 2.0 * i / points;
            Vec3 point = center.m_82549_(side.m_82490_(Math.cos(angle) * ringRadius)).m_82520_(0.0, Math.sin(angle) * ringRadius, 0.0);
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
        int color = cacheParticleColor(particle);
        if (color != -1 && canPlayVfx3d(StringDecoder.lookup(2114), 3)) {
            spawnEffect(StringDecoder.lookup(2042), center, new Vec3(forward.f_82479_, 0.0, forward.f_82481_), 0.0F, ringRadius, color, 6, 40);
        }
    }

    /** Vertical five-pointed star of particles facing {@code forward}. */
    public void spawnPentagram(ParticleOptions particle, Vec3 center, Vec3 forward, double radius, int pointsPerLine) {
        // Same vertical plane as spawnRing; the corners start straight up at 90 degrees and go
        // around in fifths.
        Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_).m_82541_();
        double starRadius = radius * scale;
        Vec3[] corners = new Vec3[5];
        for (int i = 0; i < 5; i++) {
            double angle = Math.PI / 2.0 + Math.PI * 2.0 * i / 5.0;
            corners[i] = center.m_82549_(side.m_82490_(Math.cos(angle) * starRadius)).m_82520_(0.0, Math.sin(angle) * starRadius, 0.0);
        }
        for (int i = 0; i < 5; i++) {
            Vec3 from = corners[i];
            // Joining each corner to the one two steps ahead draws a star instead of a pentagon.
            Vec3 to = corners[(i + 2) % 5];
            // Inclusive bound, so each of the 5 lines gets pointsPerLine + 1 points, with the
            // corners drawn twice.
            for (int step = 0; step <= pointsPerLine; step++) {
                Vec3 point = from.m_82549_(to.m_82546_(from).m_82490_((double) step / pointsPerLine));
                emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        int color = cacheParticleColor(particle);
        if (color != -1 && canPlayVfx3d(StringDecoder.lookup(2115), 5)) {
            spawnEffect(StringDecoder.lookup(2116), center, new Vec3(forward.f_82479_, 0.0, forward.f_82481_), 0.0F, starRadius, color, 9, 10);
        }
    }

    /** Dashes forward and strikes the first target in front; stops the caster on a hit. */
    public boolean dashStrike(double speed, double damage, double radius, double knockback, int style, Vec3 waveDir) {
        Vec3 forward = getForward();
        // Vertical speed is capped at 0.2 so the dash cannot launch the caster upward, while a
        // fall continues.
        setVelocityTo(new Vec3(forward.f_82479_ * speed, Math.min(owner.m_20184_().f_82480_, 0.2), forward.f_82481_ * speed));
        // The probe point sits one block beyond half the owner's width, ahead of the chest.
        Vec3 front = getChestPos().m_82549_(forward.m_82490_(owner.m_20205_() * 0.5 + 1.0));
        // Without an attackable entity within half the scaled radius of the probe, the caster
        // keeps dashing and false is returned.
        if (findEntitiesNear(front, radius * 0.5).isEmpty()) {
            return false;
        }
        // Always penetrating, with the given wave direction; afterwards the caster is stopped by
        // zero velocity.
        spawnDirected(front, damage, radius, knockback, style, true, waveDir);
        setVelocityTo(Vec3.f_82478_);
        return true;
    }

    /**
     * Launches the caster toward the stored aim point on {@code launchTick}, then reports the
     * landing once it touches ground or has been airborne too long.
     */
    public boolean leapTowardAimPoint(int tick, int launchTick, double upVelocity, double maxSpeed, int maxAirTicks) {
        // Call once per tick with the same launchTick. The launch tick sets the velocity toward
        // the stored aim point and clears the landing tick.
        if (tick == launchTick) {
            Vec3 offset = loadAimPoint().m_82546_(owner.m_20182_());
            double distance = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
            // Horizontal speed is distance/11, capped at maxSpeed. 22 blocks with maxSpeed 1.5
            // gives 2, capped to 1.5; under 0.1 blocks the leap is purely vertical.
            double factor = distance < 0.1 ? 0.0 : Math.min(maxSpeed, distance / 11.0) / distance;
            setVelocityTo(new Vec3(offset.f_82479_ * factor, upVelocity, offset.f_82481_ * factor));
            persistentData.m_128347_(StringDecoder.lookup(1142), 0.0);
            return false;
        }
        // The first two ticks after launch are ignored so the caster can leave the ground. A
        // landing is then recorded once, when m_20096_ holds or maxAirTicks have passed, and only
        // while the stored tick is still 0.
        if (tick > launchTick + 2 && persistentData.m_128459_(StringDecoder.lookup(1142)) == 0.0 && (owner.m_20096_() || tick > launchTick + maxAirTicks)) {
            persistentData.m_128347_(StringDecoder.lookup(1142), tick);
            owner.f_19789_ = 0.0F;
            return true;
        }
        return false;
    }

    public int getLandTick() {
        // Tick of the last recorded landing, or 0 after a launch that has not landed yet.
        return (int) persistentData.m_128459_(StringDecoder.lookup(1142));
    }

    /** Targets near {@code origin} inside the cone, plus any within one block. */
    public List<LivingEntity> findEntitiesInCone(Vec3 origin, Vec3 direction, double radius, double angleDeg) {
        Vec3 forward = direction.m_82541_();
        // angleDeg is a half-angle measured from the axis; 45 means a 90-degree cone with
        // threshold cos ≈ 0.707.
        double cos = Math.cos(Math.toRadians(angleDeg));
        List<LivingEntity> list = new ArrayList<>();
        for (LivingEntity entity : findEntitiesNear(origin, radius)) {
            Vec3 toEntity = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0).m_82546_(origin);
            // Entities whose chest is within 1 block of the origin are included whatever their
            // direction, since a near-zero vector has no reliable direction.
            if (toEntity.m_82556_() < 1.0 || toEntity.m_82541_().m_82526_(forward) >= cos) {
                list.add(entity);
            }
        }
        return list;
    }

    public void strikeCone(Vec3 origin, Vec3 direction, double radius, double angleDeg, double damage, double knockback, int style) {
        for (LivingEntity entity : findEntitiesInCone(origin, direction, radius, angleDeg)) {
            // Each entity in the cone is struck separately at its own chest with a fixed radius of
            // 1.5, which strikeArea scales, and without penetrate.
            strikeArea(entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), damage, 1.5, knockback, style, false);
        }
    }

    /** Random particles filling a cone, plus a tinted cone effect. */
    public void spawnCone(ParticleOptions particle, Vec3 origin, Vec3 direction, double length, double angleDeg, int count) {
        Vec3 forward = direction.m_82541_();
        double tan = Math.tan(Math.toRadians(angleDeg));
        for (int i = 0; i < count; i++) {
            // Depth is uniform along the scaled length, and the spread grows with depth, so
            // particles fill a cone.
            double depth = owner.m_217043_().m_188500_() * length * scale;
            Vec3 point = origin.m_82549_(forward.m_82490_(depth));
            double spread = depth * tan;
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, spread * 0.5, spread * 0.5, spread * 0.5, 0.02);
        }
        int color = cacheParticleColor(particle);
        if (color != -1 && canPlayVfx3d(StringDecoder.lookup(2117), 3)) {
            // The effect dimensions come from fixed ratios. Length 9, scale 1 and 30 degrees give
            // cone length 8 and width about 9.24.
            float coneLength = (float) (length * scale / 1.125);
            float coneWidth = (float) (coneLength * tan / 0.5);
            CommandRegistry.spawnSized(serverLevel, StringDecoder.lookup(2118), origin, forward, 0.0F, coneWidth, coneWidth, coneLength, color, 6, 41, 15.0F);
        }
    }

    /** Lightning strike: a packaged effect with thunder sounds, or a visual-only bolt when Effeks is unavailable. */
    public void spawnLightning(Vec3 pos) {
        // A bolt is created only when Effeks particles are not loaded; the Effeks effect and
        // thunder sounds play only when they are.
        LightningBolt bolt = Effeks.isParticlesLoaded() ? null : EntityType.f_20465_.m_20615_(serverLevel);
        if (Effeks.isParticlesLoaded()) {
            Effeks.spawn(serverLevel, StringDecoder.lookup(2119), pos, (float) Math.max(1.0, Math.sqrt(scale)));
            serverLevel.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12090_, SoundSource.WEATHER, 4.0F,
                    0.8F + owner.m_217043_().m_188501_() * 0.2F);
            serverLevel.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.6F);
        }
        if (bolt != null) {
            bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // Calls m_20874_(true) on the bolt before it is added to the level.
            bolt.m_20874_(true);
            serverLevel.m_7967_(bolt);
        }
        // The sized effect, sparks, flash and debris below play whether or not Effeks is loaded.
        CommandRegistry.spawnSized(serverLevel, StringDecoder.lookup(2082), pos, getForward(), owner.m_217043_().m_188501_() * 360.0F, (float) (2.5 * Math.sqrt(scale)),
                (float) (6.0 * Math.sqrt(scale)), (float) (2.5 * Math.sqrt(scale)), 0x9A_D8_FF, 6, 8, 0.0F);
        emitParticles(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_ + 0.3, pos.f_82481_, 30, 0.8, 0.4, 0.8, 0.4);
        emitParticles(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        spawnBlockBurst(pos, 16, 0.8);
    }

    public void igniteEntities(Vec3 pos, double radius, int seconds) {
        for (LivingEntity entity : findEntitiesNear(pos, radius)) {
            // Sets fire for the given number of seconds on every attackable entity found.
            entity.m_20254_(seconds);
        }
    }

    public void knockbackArea(Vec3 pos, double knockback, double radius) {
        // Uses the same knockback and radius keys as strikeArea, so the stored values persist for
        // later procedures until overwritten.
        persistentData.m_128347_(StringDecoder.lookup(1153), knockback);
        persistentData.m_128347_(StringDecoder.lookup(1152), radius * scale);
        KnockbackProcedure.execute(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, owner);
    }

    public void destroyBlocks(Vec3 pos, double strength, double radius) {
        persistentData.m_128347_(StringDecoder.lookup(1535), strength);
        persistentData.m_128347_(StringDecoder.lookup(1534), radius * scale);
        // Sets this flag for BlockDestroyAllDirectionProcedure, and it is not cleared afterwards.
        persistentData.m_128379_(StringDecoder.lookup(2120), true);
        BlockDestroyAllDirectionProcedure.execute(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, owner);
    }

    /** Living entities within the scaled radius that the caster may attack. */
    public List<LivingEntity> findEntitiesNear(Vec3 pos, double radius) {
        // The cube search uses the scaled radius; the later distance test then trims the corners
        // back toward a sphere.
        double reach = radius * scale;
        List<LivingEntity> list = new ArrayList<>();
        for (LivingEntity entity : serverLevel.m_45976_(LivingEntity.class, new AABB(pos, pos).m_82400_(reach))) {
            // The distance allowance grows by the entity's width, so wide entities count when
            // their position is just outside the radius.
            if (entity.m_20182_().m_82554_(pos) <= reach + entity.m_20205_() && LogicAttackProcedure.execute(level, owner, entity)
                    && (!(owner instanceof AllyFilter allyFilter) || !allyFilter.isAlly(entity))
                    && !Blessings.areAllied(owner, entity)
                    && (!(entity instanceof HitImmunity immunity) || !immunity.isImmuneTo(owner))) {
                list.add(entity);
            }
        }
        return list;
    }

    public void applyEffect(Vec3 pos, double radius, MobEffect effect, int duration, int amplifier) {
        for (LivingEntity entity : findEntitiesNear(pos, radius)) {
            // The owner is passed as the effect source for each entity.
            entity.m_147207_(new MobEffectInstance(effect, duration, amplifier), owner);
        }
    }

    public void stunEntities(Vec3 pos, double radius, int duration) {
        // Stun at amplifier 0 on every attackable entity in the scaled radius.
        applyEffect(pos, radius, MinepieceModMobEffects.STUN.get(), duration, 0);
    }

    public void spawnBurst(ParticleOptions particle, Vec3 pos, int count, double spread, double speed) {
        // The colour key is stored before emitting, so later Effeks calls pick up this particle's
        // colour.
        storeEffekKey(particle);
        emitParticles(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, speed);
    }

    /** Outward-moving particle ring on the ground, with block debris for large rings. */
    public void spawnGroundRing(ParticleOptions particle, Vec3 center, double radius, int points) {
        double ringRadius = radius * scale;
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2.0 * i / points;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // Zero count with offset (cos, 0.02, sin) and speed 0.12 sends each point outward from
            // the centre along the ground.
            emitParticles(particle, center.f_82479_ + cos * ringRadius, center.f_82480_ + 0.2, center.f_82481_ + sin * ringRadius, 0, cos, 0.02, sin, 0.12);
            // Every second point adds a slower loose particle at 85% of the radius.
            if (i % 2 == 0) {
                emitParticles(particle, center.f_82479_ + cos * ringRadius * 0.85, center.f_82480_ + 0.25, center.f_82481_ + sin * ringRadius * 0.85, 1, 0.08,
                        0.05, 0.08, 0.01);
            }
        }
        storeEffekKey(particle);
        // White effect when enhanced, otherwise a tinted one when a colour is known; both use the
        // same 3-tick cooldown key.
        if (enhanced && canPlayVfx3d(StringDecoder.lookup(2121), 3)) {
            spawnEffect(StringDecoder.lookup(2122), center.m_82520_(0.0, 0.15, 0.0), getForward(), 0.0F, ringRadius, 0xF4_F4_FF, 9, 9);
        } else if (cacheParticleColor(particle) != -1 && canPlayVfx3d(StringDecoder.lookup(2121), 3)) {
            spawnEffect(StringDecoder.lookup(2100), center.m_82520_(0.0, 0.15, 0.0), getForward(), 0.0F, ringRadius, cacheParticleColor(particle), 9, 9);
        }
        // Rings under 1.5 blocks after scaling get neither the Effeks explosion nor debris.
        if (ringRadius >= 1.5 && canPlayFx(StringDecoder.lookup(2121), 4)) {
            Effeks.spawn(serverLevel, "explosion_mini/" + resolveEffek(Effeks.ParticleColor.WHITE).toKey(), center.m_82520_(0.0, 0.3, 0.0),
                    (float) Math.min(4.0, ringRadius * 0.3));
        }
        if (ringRadius >= 1.5) {
            BlockState state = findSolidBlockBelow(center);
            if (state != null) {
                BlockParticleOption option = new BlockParticleOption(ParticleTypes.f_123794_, state);
                // At least 4 debris puffs, or one per three ring points: 24 points give 8.
                int debrisCount = Math.max(4, points / 3);
                for (int i = 0; i < debrisCount; i++) {
                    // Debris is offset by half a step so it falls between the ring's particle
                    // columns.
                    double angle = Math.PI * 2.0 * (i + 0.5) / debrisCount;
                    emitParticles(option, center.f_82479_ + Math.cos(angle) * ringRadius, center.f_82480_ + 0.1, center.f_82481_ + Math.sin(angle) * ringRadius, 2,
                            0.2, 0.1, 0.2, 0.15);
                }
            }
        }
    }

    /** Rising double helix of particles around {@code base}. */
    public void spawnSpiral(ParticleOptions particle, Vec3 base, double height, double radius) {
        double top = height * scale;
        // Despite the radius argument, the helix radius is 2.5 × radius, at least 0.6, and is not
        // multiplied by scale; the height is scaled.
        double helixRadius = Math.max(0.6, radius * 2.5);
        for (double y = 0.0; y < top; y += 0.35) {
            // The angle grows by 1.4 radians per block of height, and the two strands are π apart,
            // giving a double helix.
            double turn = y * 1.4;
            for (int strand = 0; strand < 2; strand++) {
                double angle = turn + strand * Math.PI;
                emitParticles(particle, base.f_82479_ + Math.cos(angle) * helixRadius, base.f_82480_ + y, base.f_82481_ + Math.sin(angle) * helixRadius, 1,
                        0.02, 0.02, 0.02, 0.0);
            }
            // Every third row also puts a loose particle on the axis.
            if ((int) (y / 0.35) % 3 == 0) {
                emitParticles(particle, base.f_82479_, base.f_82480_ + y, base.f_82481_, 1, radius * 0.4, 0.1, radius * 0.4, 0.01);
            }
        }
        spawnBlockBurst(base, 8, 0.6);
        storeEffekKey(particle);
        if (enhanced && canPlayVfx3d(StringDecoder.lookup(2123), 6)) {
            spawnShockwave(base, new Vec3(0.0, 1.0, 0.0), top, 14);
        } else if (particleColor(particle) != -1 && particleColor(particle) != 0xFF_F0_B8 && canPlayVfx3d(StringDecoder.lookup(2123), 6)) {
            CommandRegistry.spawnSized(serverLevel, StringDecoder.lookup(2124), base, getForward(), 0.0F, (float) (helixRadius * 2.6), (float) (top / 2.0), (float) (helixRadius * 2.6),
                    particleColor(particle), 14, 28, 10.0F);
        }
        if (canPlayFx(StringDecoder.lookup(2123), 6)) {
            float width = (float) (0.8 + radius * 0.5);
            // The Effeks column width is 0.8 + 0.5 × radius and its height is top/4, at least 1;
            // it is played through Effeks.spawnDelayed with a final argument of 40.
            Effeks.spawnDelayed(serverLevel, StringDecoder.lookup(2125), base, width, (float) Math.max(1.0, top / 4.0), width, 40);
        }
    }

    // ---------------------------------------------------------------------
    // Sounds & motion
    // ---------------------------------------------------------------------

    public void playSound(SoundEvent sound, Vec3 pos, float loudness, float pitch) {
        // Loudness is multiplied by scale, so large casters are heard further away.
        serverLevel.m_5594_(null, BlockPos.m_274446_(pos), sound, SoundSource.HOSTILE, loudness * (float) scale, pitch);
    }

    public void playSoundById(String soundId, Vec3 pos, float loudness, float pitch) {
        // The id is resolved inside a fixed namespace; an unregistered id plays nothing.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(StringDecoder.lookup(165), soundId));
        if (sound != null) {
            playSound(sound, pos, loudness, pitch);
        }
    }

    // ---------------------------------------------------------------------
    // The names the skill sets call these helpers by
    // ---------------------------------------------------------------------

    public void pushInCone(Vec3 origin, Vec3 direction, double radius, double angleDeg, double damage, double knockback, int style) {
        // Damages every attackable entity in the cone through strikeCone; it applies no push of
        // its own.
        strikeCone(origin, direction, radius, angleDeg, damage, knockback, style);
    }

    /**
     * Overload with a direction and a count: it draws a particle cone, not a helix.
     */
    public void spawnSpiral(ParticleOptions particle, Vec3 origin, Vec3 direction, double length, double angleDeg, int count) {
        spawnCone(particle, origin, direction, length, angleDeg, count);
    }

    public void spawnPillar(ParticleOptions particle, Vec3 base, double height, double radius) {
        // Draws the double helix column.
        spawnSpiral(particle, base, height, radius);
    }

    public void spawnRingBurst(ParticleOptions particle, Vec3 center, double radius, int points) {
        spawnGroundRing(particle, center, radius, points);
    }

    public void strikeLightning(Vec3 pos) {
        spawnLightning(pos);
    }

    public void stunArea(Vec3 pos, double radius, int duration) {
        stunEntities(pos, radius, duration);
    }

    public void knockback(Vec3 pos, double knockback, double radius) {
        knockbackArea(pos, knockback, radius);
    }

    public boolean isBlockedAt(Vec3 pos, double radius) {
        return isBlocked(pos, radius);
    }

    public boolean tryAdvance(int tick, int launchTick, double upVelocity, double maxSpeed, int maxAirTicks) {
        // Five-argument overload of tryAdvance that performs the leap, not a trail segment.
        return leapTowardAimPoint(tick, launchTick, upVelocity, maxSpeed, maxAirTicks);
    }

    public int getCharge() {
        // Returns the recorded landing tick.
        return getLandTick();
    }

    public boolean sweepStrike(int segment, double spacing, double range, double damage, double radius, double knockback, int style, boolean penetrate,
            ParticleOptions particle) {
        // Plays one segment of the stored trail.
        return tryAdvance(segment, spacing, range, damage, radius, knockback, style, penetrate, particle);
    }

    public void updateSkillState() {
        // Sets enhanced mode for the rest of this instance.
        markEnhanced();
    }

    public boolean dashForward(double speed, double damage, double radius, double knockback, int style, Vec3 waveDir) {
        return dashStrike(speed, damage, radius, knockback, style, waveDir);
    }

    public boolean chargeTick(int tick, int launchTick, double upVelocity, double maxSpeed, int maxAirTicks) {
        return leapTowardAimPoint(tick, launchTick, upVelocity, maxSpeed, maxAirTicks);
    }

    public void igniteArea(Vec3 pos, double radius, int seconds) {
        igniteEntities(pos, radius, seconds);
    }

    public void pushEntity(LivingEntity entity, Vec3 center, double strength) {
        // Sets motion toward the centre, not away from it.
        pullEntity(entity, center, strength);
    }

    public void damageArea(Vec3 pos, double damage, double radius, double knockback, int style, boolean penetrate) {
        strikeArea(pos, damage, radius, knockback, style, penetrate);
    }

    public void damageAreaDirected(Vec3 pos, double damage, double radius, double knockback, int style, boolean penetrate, Vec3 waveDir) {
        spawnDirected(pos, damage, radius, knockback, style, penetrate, waveDir);
    }

    public void damageCone(Vec3 origin, Vec3 direction, double radius, double angleDeg, double damage, double knockback, int style) {
        strikeCone(origin, direction, radius, angleDeg, damage, knockback, style);
    }

    public void coneAttack(Vec3 start, Vec3 direction, double length, double damage, double radius, double knockback, int style, boolean penetrate,
            ParticleOptions particle) {
        spawnTrail(start, direction, length, damage, radius, knockback, style, penetrate, particle);
    }

    public List<LivingEntity> findTargets(Vec3 pos, double radius) {
        return findEntitiesNear(pos, radius);
    }

    public List<LivingEntity> findTargetsInCone(Vec3 origin, Vec3 direction, double radius, double angleDeg) {
        return findEntitiesInCone(origin, direction, radius, angleDeg);
    }

    public void applyEffectArea(Vec3 pos, double radius, MobEffect effect, int duration, int amplifier) {
        applyEffect(pos, radius, effect, duration, amplifier);
    }

    public void createCrater(Vec3 pos, double strength, double radius) {
        destroyBlocks(pos, strength, radius);
    }

    public void knockUp(Vec3 pos, double knockback, double radius) {
        knockbackArea(pos, knockback, radius);
    }

    public void pullInward(Vec3 center, double radius, double strength) {
        pullEntities(center, radius, strength);
    }

    public void pullInCone(Vec3 pos, Vec3 forward) {
        // Draws the slash effect only; no entity is moved or damaged.
        spawnArc(pos, forward);
    }

    public void launchProjectile(Vec3 start, Vec3 direction) {
        // Only stores the start and direction; nothing is spawned until advanceProjectile is
        // called.
        storeTrail(start, direction);
    }

    public Vec3 advanceProjectile(double step, double homing) {
        // Moves the stored trail one homing step and returns the new point.
        return advanceHomingTrail(step, homing);
    }

    public boolean projectileHit(Vec3 pos, double radius) {
        // Same test as isBlocked, suited to checking the point returned by advanceProjectile.
        return isBlocked(pos, radius);
    }

    public void playNamedSound(String soundId, Vec3 pos, float loudness, float pitch) {
        playSoundById(soundId, pos, loudness, pitch);
    }

    public void spawnParticles(ParticleOptions particle, Vec3 pos, int count, double spread, double speed) {
        spawnBurst(particle, pos, count, spread, speed);
    }

    public void spawnParticleRing(ParticleOptions particle, Vec3 center, double radius, int points) {
        spawnGroundRing(particle, center, radius, points);
    }

    public void spawnParticleBurst(ParticleOptions particle, Vec3 base, double height, double radius) {
        spawnSpiral(particle, base, height, radius);
    }

    public void spawnParticleDisc(ParticleOptions particle, Vec3 center, Vec3 forward, double radius, int points) {
        spawnRing(particle, center, forward, radius, points);
    }

    public void spawnConeParticles(ParticleOptions particle, Vec3 origin, Vec3 direction, double length, double angleDeg, int count) {
        spawnCone(particle, origin, direction, length, angleDeg, count);
    }

    public void spawnEffectModel(String id, Vec3 pos, Vec3 forward, float rotation, double size, int color, int duration, int density) {
        spawnEffect(id, pos, forward, rotation, size, color, duration, density);
    }

    public void spawnEffectModelWithFade(String id, Vec3 pos, Vec3 forward, float rotation, double size, int color, int duration, int density,
            float boundingSize) {
        spawnEffectScaled(id, pos, forward, rotation, size, color, duration, density, boundingSize);
    }

    public void spawnImpactEffect(Vec3 pos, double radius, int duration) {
        // Only stuns entities in the radius; no particle or 3D impact is drawn.
        stunEntities(pos, radius, duration);
    }
}
