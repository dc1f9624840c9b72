/*
 * Wraps one living caster and its persistent tag to give skill scripts server-side effects:
 * particle patterns, 3D and Effeks visuals, area damage, knockback, movement and a stored
 * projectile or leap target. The constructor fixes the caster's server level, target and size
 * scale once. Later calls read and write keys in the caster's persistent tag, which carries
 * parameters to the attack procedures and keeps counters, projectile state, cooldown stamps, the
 * particle budget and the remembered tint and shade between ticks. Drawing methods emit through
 * emitParticles, which swaps large particle types for small ones and caps particles per caster per
 * tick. Most 3D and Effeks effects first pass a per-key tick cooldown, and thread mode swaps them
 * for thread visuals.
 */
package net.mcreator.voidcentury.ability;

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
import net.minecraft.world.entity.Entity;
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
 * Helper used by skill scripts: particles, 3D VFX, area damage, knockback and movement for a caster.
 */
public final class SkillEffects {

    // Effect ids passed to RangeAttackProcedure through the "effect" tag.
    public static final int EFFECT_4 = 4;
    public static final int EFFECT_5 = 5;
    /**
     * dealAreaDamage adds a bite, crystal or bolt visual when it gets EFFECT_BITE, EFFECT_CRYSTAL
     * or EFFECT_BOLT by number; the other ids are only passed through the tag.
     */
    public static final int EFFECT_BITE = 8;
    public static final int EFFECT_BOLT = 9;
    public static final int EFFECT_10 = 10;
    public static final int EFFECT_CRYSTAL = 12;

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;

    // Large particle types are replaced by their smaller counterparts.
    private static final Map<String, String> ALIAS = Map.of(
        "minepiece:particle_light_large", "minepiece:particle_light_small",
        "minepiece:particle_light_large_red", "minepiece:particle_flash_red_small");

    /**
     * Cap on particles granted to one caster within one game tick; the spent count lives in the
     * caster's tag under BUDGET_KEY and is reset whenever BUDGET_STAMP differs from the current
     * game time.
     */
    private static final int MAX_PARTICLES_PER_TICK = 90;
    /**
     * Multiplier on requested particle counts; it is also the keep-probability for single
     * directional particles and the share of the scaled range used for the impact check in
     * dealAreaDamage.
     */
    private static final double DENSITY_FACTOR = 0.6;
    private static final String BUDGET_KEY = "voidcentury_fx_spent";
    private static final String BUDGET_STAMP = "voidcentury_fx_spent_tick";
    /**
     * Holds the Effeks colour key last recorded by setTintFromParticle, read back by resolveTint.
     */
    private static final String TINT_KEY = "voidcentury_tint";
    /**
     * Holds the RGB value last found by shadeFromParticle, used as the fallback when a particle
     * gives no colour.
     */
    private static final String SHADE_KEY = "voidcentury_shade";

    /**
     * Level handed in by the caller and forwarded to the procedures; serverLevel is instead taken
     * from the caster itself.
     */
    public final LevelAccessor level;
    public final ServerLevel serverLevel;
    public final LivingEntity caster;
    /**
     * Decides several branches: players get a sync packet instead of an animation call, are never
     * rotated by lookAt and keep their weapon in clearWeapon.
     */
    public final boolean casterIsPlayer;
    /**
     * The caster's persistent tag, shared with the procedures and read again on later ticks and by
     * later instances.
     */
    public final CompoundTag data;
    /**
     * May be null; it is fixed when the object is built, so a new target is only seen by a new
     * instance.
     */
    public final LivingEntity target;
    public final double scale;
    /**
     * Plain field, not saved in the tag, so thread visuals last only for this instance; nothing
     * here turns it off.
     */
    private boolean threadMode;

    /** Returns the current value of the "cnt1" counter and increments it. */
    public int nextCounter() {
        // The counter is stored as a double; a missing key reads as zero, so the first call
        // returns 0 and stores 1.
        int i = (int) data.m_128459_("cnt1");
        data.m_128347_("cnt1", i + 1);
        return i;
    }

    public void playAnimation(String anim) {
        // Gathering particles and a burst at the body center come first, then the animation goes
        // out: a sync packet for players, the animation interface for entities that implement it.
        spawnGather(ParticleTypes.f_123810_, getCenter(), 2.2, 18);
        emitParticles(ParticleTypes.f_123808_, getCenter().f_82479_, getCenter().f_82480_, getCenter().f_82481_, 10, 0.4, 0.5, 0.4, 0.3);
        if (casterIsPlayer) { StringSyncPacket.send(caster, anim); }
        else if (caster instanceof IAnimatableEntity anatomy) { anatomy.setAnimation(anim); }
        else {
            // Entities outside the IAnimatableEntity API may still expose setAnimation(String).
            try { caster.getClass().getMethod("setAnimation", String.class).invoke(caster, anim); }
            catch (ReflectiveOperationException ignored) {}
        }
    }

    /**
     * Drops the stored tint and shade so the next skill starts without the previous one's colour
     * fallback.
     */
    public void clearVisualTags() {
        data.m_128473_("voidcentury_tint");
        data.m_128473_("voidcentury_shade");
        // Players reset through PlayerSkills and the id resolver and return early, so the "skill"
        // value is only zeroed for non-players.
        if (casterIsPlayer) {
            PlayerSkills.resetSkill(caster);
            EntityIdResolver.reset(caster);
            return;
        }
        data.m_128347_("skill", 0);
    }

    /** Stops navigation, resets fall distance and briefly slows the caster. */
    public void holdStill() {
        // Only mobs have navigation to stop; any other entity just gets the fall reset and the
        // effect.
        if (caster instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }
        caster.f_19789_ = 0.0F;
        // The effect lasts 5 ticks at amplifier 4 with both boolean flags false; calling this
        // every tick keeps the caster held.
        caster.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 4, false, false));
    }

    public void faceTarget() {
        if (target != null) {
            // Aims at half the target's height rather than at its feet.
            lookAt(target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0));
        }
    }

    public void lookAt(Vec3 point) {
        // Players are never rotated by this method.
        if (casterIsPlayer) return;
        RotateEntityProcedure.execute(point.f_82479_, point.f_82480_, point.f_82481_, caster);
        // RotateEntityProcedure sets the yaw; it is then copied to the other rotation setters and
        // fields so every stored yaw agrees with it.
        float yaw = caster.m_146908_();
        caster.m_5618_(yaw);
        caster.m_5616_(yaw);
        caster.f_19859_ = yaw;
        caster.f_20884_ = yaw;
        caster.f_20886_ = yaw;
    }

    public SkillEffects(LevelAccessor level, LivingEntity caster) {
        this.level = level;
        // The cast requires the caster to be in a ServerLevel; on any other level construction
        // throws.
        this.serverLevel = (ServerLevel) caster.m_9236_();
        this.caster = caster;
        this.casterIsPlayer = caster instanceof Player;
        this.data = caster.getPersistentData();
        // Mobs use their current attack target, which may be null; every other entity, players
        // included, takes whatever living entity its line of sight hits.
        this.target = caster instanceof Mob mob ? mob.m_5448_() : findTarget(caster);
        // Size multiplier for VFX and ranges, never below 1.0.
        this.scale = Math.max(1.0, ReturnEntitySizeProcedure.execute(caster));
    }

    /** Living entity in the caster's line of sight, up to 40 blocks away. */
    private static LivingEntity findTarget(LivingEntity caster) {
        // Players aim from MorphSize's eye position, other entities from their own eye position.
        Vec3 from = caster instanceof Player p ? MorphSize.getEyePosition(p) : caster.m_146892_();
        Vec3 dir = caster.m_20154_();
        // The search box is the caster's box stretched 40 blocks along the look and grown by 1.5,
        // so entities near the ray become candidates.
        AABB box = caster.m_20191_().m_82369_(dir.m_82490_(40.0)).m_82400_(1.5);
        // Candidates must be living, alive and not spectators; each one's box is grown by 0.3 when
        // tested against the segment.
        EntityHitResult hit = ProjectileUtil.m_150175_(caster.m_9236_(), caster, from,
            from.m_82549_(dir.m_82490_(40.0)), box,
            e -> e instanceof LivingEntity t && t.m_6084_() && !e.m_5833_(), 0.3f);
        // Returns null when the ray meets nothing living.
        return hit != null && hit.m_82443_() instanceof LivingEntity t ? t : null;
    }

    /** Block the caster is looking at, up to 32 blocks away. */
    private Vec3 traceLookPoint() {
        Vec3 from = caster instanceof Player p ? MorphSize.getEyePosition(p) : caster.m_146892_();
        Vec3 dir = caster.m_20154_();
        // Clips against block collision shapes only, ignoring fluids; when nothing is hit the
        // result lies at the ray's end, 32 blocks out.
        return serverLevel.m_45547_(new ClipContext(from, from.m_82549_(dir.m_82490_(32.0)),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster)).m_82450_();
    }

    // ---------------------------------------------------------------- status

    public void storeMotionTarget() {
        // Priority: the target's feet, then for players the looked-at block point, then four
        // blocks ahead along getForward.
        Vec3 point = target != null ? target.m_20182_()
            : casterIsPlayer ? traceLookPoint()
            : caster.m_20182_().m_82549_(getForward().m_82490_(4.0));
        // Stored as three doubles so a later tick or a later instance can read it back through
        // loadMotionTarget.
        data.m_128347_("voidcentury_mx", point.f_82479_);
        data.m_128347_("voidcentury_my", point.f_82480_);
        data.m_128347_("voidcentury_mz", point.f_82481_);
    }

    public Vec3 loadMotionTarget() {
        // Missing keys read as zero, so before any storeMotionTarget this returns the world
        // origin.
        return new Vec3(data.m_128459_("voidcentury_mx"), data.m_128459_("voidcentury_my"),
            data.m_128459_("voidcentury_mz"));
    }

    public Vec3 getCenter() {
        // Mid-height of the caster's bounding box above its feet position.
        return caster.m_20182_().m_82520_(0, caster.m_20206_() * 0.5, 0);
    }

    /** Horizontal facing: the flattened look vector for players, the body yaw otherwise. */
    public Vec3 getForward() {
        if (casterIsPlayer) {
            Vec3 view = caster.m_20154_();
            Vec3 flat = new Vec3(view.f_82479_, 0, view.f_82481_);
            // Looking straight up or down leaves almost no horizontal part; below a squared length
            // of 1.0E-4 the fallback is +Z.
            return flat.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : flat.m_82541_();
        }
        // Yaw in degrees times pi/180; the vector (-sin, 0, cos) makes yaw 0 face +Z and yaw 90
        // face -X.
        float yaw = caster.m_146908_() * 0.017453292F;
        return new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
    }

    /** Direction towards the target's center, falling back to the look or forward direction. */
    public Vec3 getAimDirection() {
        // Without a target, players aim along their full look vector including pitch, while other
        // entities aim flat along getForward.
        if (casterIsPlayer && target == null) return caster.m_20154_();
        if (target == null) return getForward();
        // Center-to-center vector; when both centers coincide the flat forward is used rather than
        // normalising a zero vector.
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(getCenter());
        return to.m_82556_() < 1.0E-4 ? getForward() : to.m_82541_();
    }

    public void equipWeapon(Item weapon) {
        // Only mobs are armed; drop chance 0 keeps the item from dropping, and the flag marks that
        // the mainhand came from a skill.
        if (caster instanceof Mob mob) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(weapon));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0f);
            data.m_128379_("voidcentury_skill_armed", true);
        }
    }

    public void clearWeapon() {
        // Any non-player clears its mainhand, including one equipWeapon would not have armed.
        if (casterIsPlayer) return;
        caster.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        data.m_128473_("voidcentury_skill_armed");
    }

    public void applyVelocity(Vec3 velocity) {
        // The flag set after the motion makes the server send the new motion to clients.
        caster.m_20256_(velocity);
        caster.f_19864_ = true;
    }

    // ---------------------------------------------------------------- combat

    public double getHealthFraction() {
        // Max health is floored at 1 to avoid dividing by zero; 10 of 20 health gives 0.5.
        return caster.m_21223_() / Math.max(1f, caster.m_21233_());
    }

    public void dealAreaDamage(Vec3 position, double damage, double range, double knockback,
                               int effectId, boolean attackAnimation) {
        // Parameters reach RangeAttackProcedure through the caster's tag; only Range is multiplied
        // by scale, so damage and knockback do not grow with size.
        data.m_128347_("Damage", damage);
        data.m_128347_("Range", range * scale);
        data.m_128347_("knockback", knockback);
        data.m_128347_("effect", effectId);
        data.m_128379_("attack", attackAnimation);
        RangeAttackProcedure.execute(level, position.f_82479_, position.f_82480_, position.f_82481_, caster);
        // Effect and attack flag are cleared after the call so a later procedure call that does
        // not set them does not inherit them; Damage, Range and knockback stay in the tag.
        data.m_128347_("effect", 0);
        data.m_128379_("attack", false);

        // Impact VFX at most once per tick, and only when a living entity is actually in range.
        if (data.m_128454_("voidcentury_vfx_tick") == serverLevel.m_46467_()) return;
        // The box is a cube grown by range times scale times DENSITY_FACTOR, not a sphere, and
        // excludes the caster; damage has already applied whether or not this check passes.
        if (serverLevel.m_6443_(LivingEntity.class,
                new AABB(position, position).m_82400_(range * scale * DENSITY_FACTOR),
                e -> e != caster && e.m_6084_()).isEmpty()) return;
        // Stamped only after both checks pass, so a miss does not use up this tick's impact
        // visual.
        data.m_128356_("voidcentury_vfx_tick", serverLevel.m_46467_());

        // Impact strength is damage over 12, so 24 damage gives power 2 before spawnImpact applies
        // the scale.
        spawnImpact(position, damage / 12.0);
        Vec3 fwd = getForward();
        double s = Math.sqrt(scale);
        // Thread mode takes precedence over the effect id; ids other than 8, 12 and 9 get no extra
        // effect here.
        if (threadMode) {
            spawnEffect("vfx_thread_slash", position, fwd, caster.m_217043_().m_188501_() * 180.0F - 90.0F,
                1.6 * s, 16053503, 6, 10);
        } else if (effectId == 8) {
            // With a null particle the colour comes from the tint stored earlier, white when none
            // is stored.
            spawnEffect("vfx_bite", position, fwd, 0f, 1.4 * s, tintColorOf(null), 7, 10);
        } else if (effectId == 12) {
            spawnEffect("vfx_crystal", position.m_82520_(0, -0.6 * s, 0), fwd,
                caster.m_217043_().m_188501_() * 360f, 1.3 * s, 12445951, 30, 24);
        } else if (effectId == 9) {
            spawnEffect("vfx_bolt", position.m_82520_(0, -0.4, 0), fwd,
                caster.m_217043_().m_188501_() * 360f, 0.8 * s, 10148095, 5, 8);
        }
    }

    public void applyKnockbackHit(Vec3 position, double damage, double range, double knockback,
                                  int effectId, boolean attackAnimation, Vec3 impulse) {
        // The impulse is exposed through the x, y and z knockback keys only for the nested
        // dealAreaDamage call and zeroed afterwards.
        data.m_128347_("x_knockback", impulse.f_82479_);
        data.m_128347_("y_knockback", impulse.f_82480_);
        data.m_128347_("z_knockback", impulse.f_82481_);
        dealAreaDamage(position, damage, range, knockback, effectId, attackAnimation);
        data.m_128347_("x_knockback", 0);
        data.m_128347_("y_knockback", 0);
        data.m_128347_("z_knockback", 0);
    }

    public void spawnLine(Vec3 start, Vec3 direction, double length, double damage, double range,
                          double knockback, int effectId, boolean attackAnimation, ParticleOptions particle) {
        // direction is normalised, so only its heading matters.
        Vec3 dir = direction.m_82541_();
        // Hit points are max(1, range times scale times 0.8) apart: length 10, range 2 and scale 1
        // give a step of 1.6 and seven points from 0 to 9.6.
        double step = Math.max(1.0, range * scale * 0.8);
        for (double distance = 0; distance <= length * scale; distance += step) {
            Vec3 point = start.m_82549_(dir.m_82490_(distance));
            // Each point is a separate area hit, so an entity within range of two neighbouring
            // points is hit by both.
            dealAreaDamage(point, damage, range, knockback, effectId, attackAnimation);
            if (particle != null) spawnBurst(particle, point, 2, 0.2 * range, 0.02);
        }
        // A null particle still deals damage but skips every visual after this point.
        if (particle == null) return;
        // Trail particles every half block along the scaled length.
        for (double distance = 0; distance <= length * scale; distance += 0.5) {
            Vec3 point = start.m_82549_(dir.m_82490_(distance));
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
        }
        // The slash only appears for attack lines, and those lines skip the beam below.
        if (attackAnimation) spawnSlash(particle, start, dir, 2.2, 150, 15, 22);
        Vec3 end = start.m_82549_(dir.m_82490_(length * scale));
        emitParticles(particle, end.f_82479_, end.f_82480_, end.f_82481_, 12, 0.4 * range, 0.4 * range,
            0.4 * range, 0.08);
        emitParticles(ParticleTypes.f_123747_, start.f_82479_, start.f_82480_, start.f_82481_, 1, 0, 0, 0, 0);
        // Records the particle's tint for the Effeks explosion at the end of the line.
        setTintFromParticle(particle);
        // Both branches share the "line" cooldown of 2 ticks; the beam needs a shade from this
        // particle or one stored earlier.
        if (threadMode && throttle3d("line", 2)) {
            spawnThreads(start, dir, length * scale, 8);
        } else if (!attackAnimation && shadeFromParticle(particle) != -1
            && throttle3d("line", 2)) {
            // Beam width is 1.8 times range, at least 0.4, times scale: range 1 at scale 2 gives
            // 3.6.
            float width = (float) (1.8 * Math.max(0.4, range) * scale);
            SkillVfx.sendScaled(serverLevel, "vfx_beam", start, dir, 0, width, width, (float) (length * scale),
                shadeFromParticle(particle), 8, 40, 20f);
        }
        // Effeks visuals use their own cooldown key and are skipped entirely when Effeks is
        // absent.
        if (throttleEssentials("line", 3)) {
            Effeks.spawn(serverLevel, "essentials/critical", start, 0.5f);
            // Explosion size grows with the scaled range and is capped at 3.
            Effeks.spawn(serverLevel, "explosion_mini/" + resolveTint(Effeks.ParticleColor.WHITE).key(),
                end, (float) Math.min(3.0, 0.3 + 0.2 * range * scale));
        }
    }

    /** Arc of particles in front of the hilt, tilted by {@code tilt} degrees. */
    public void spawnSlash(ParticleOptions particle, Vec3 hilt, Vec3 direction, double radius,
                           double degrees, double tilt, int points) {
        // Only the horizontal part of direction is used; a vertical or zero direction falls back
        // to getForward.
        Vec3 horizontal = new Vec3(direction.f_82479_, 0, direction.f_82481_);
        Vec3 dir = horizontal.m_82556_() < 1.0E-4 ? getForward() : horizontal.m_82541_();
        // side is dir turned 90 degrees in the horizontal plane; tilting it by tilt degrees
        // towards up gives the arc's second axis.
        Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
        double radians = Math.toRadians(tilt);
        double r = radius * scale;
        Vec3 arcUp = side.m_82490_(Math.cos(radians)).m_82520_(0, Math.sin(radians), 0);
        // points+1 samples run from -degrees/2 to +degrees/2, reaching 0.75r forward and r
        // sideways, so the arc is part of an ellipse; degrees 150 with points 22 puts samples
        // about 6.8 degrees apart.
        for (int i = 0; i <= points; i++) {
            double angle = Math.toRadians(-degrees / 2.0 + (degrees * i / points));
            Vec3 point = hilt.m_82549_(dir.m_82490_(Math.cos(angle) * r * 0.75))
                .m_82549_(arcUp.m_82490_(Math.sin(angle) * r));
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
        }
        // The tip is the arc's middle sample, 0.75r ahead of the hilt.
        Vec3 tip = hilt.m_82549_(dir.m_82490_(r * 0.75));
        emitParticles(ParticleTypes.f_123766_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 2,
            r * 0.2, 0.1, r * 0.2, 0.0);
        setTintFromParticle(particle);
        if (throttle3d("slash", 2)) {
            // Colour order: the thread colour in thread mode, then the particle's or stored shade,
            // then a fixed default.
            SkillVfx.sendScaled(serverLevel, threadMode ? "vfx_thread_slash" : "vfx_slash", hilt, dir, (float) tilt,
                (float) r, (float) r, (float) (r * 0.75),
                threadMode ? 16053503 : shadeFromParticle(particle) != -1 ? shadeFromParticle(particle) : 15134456,
                7, 10, 0f);
        }
        if (throttleEssentials("slash", 3)) {
            Effeks.spawn(serverLevel, "essentials/critical", tip, (float) Math.min(3.0, r * 0.4));
        }
    }

    /**
     * Position is a pure function of tick: stored origin plus unit direction times tick times
     * speed, so origin x 0, direction +X, tick 4 and speed 1.5 give x 6. advanceProjectile
     * overwrites the same origin keys, so after it this measures from the advanced point.
     */
    public Vec3 getProjectilePos(int tick, double speed) {
        return new Vec3(data.m_128459_("voidcentury_px"), data.m_128459_("voidcentury_py"),
            data.m_128459_("voidcentury_pz")).m_82549_(
            new Vec3(data.m_128459_("voidcentury_pdx"), data.m_128459_("voidcentury_pdy"),
                data.m_128459_("voidcentury_pdz")).m_82490_(tick * speed));
    }

    private Vec3 getProjectileVelocity() {
        return new Vec3(data.m_128459_("voidcentury_pdx"), data.m_128459_("voidcentury_pdy"),
            data.m_128459_("voidcentury_pdz"));
    }

    /**
     * Only the unit direction is stored; speed is supplied on each call.
     */
    public void storeProjectile(Vec3 origin, Vec3 direction) {
        Vec3 d = direction.m_82541_();
        data.m_128347_("voidcentury_px", origin.f_82479_);
        data.m_128347_("voidcentury_py", origin.f_82480_);
        data.m_128347_("voidcentury_pz", origin.f_82481_);
        data.m_128347_("voidcentury_pdx", d.f_82479_);
        data.m_128347_("voidcentury_pdy", d.f_82480_);
        data.m_128347_("voidcentury_pdz", d.f_82481_);
    }

    /**
     * Moves the stored projectile to its position for {@code tick} and damages on contact.
     * Returns true once the projectile hit something or travelled its full range.
     */
    public boolean stepProjectile(int tick, double speed, double projectileRange,
                                  double damage, double range, double knockback,
                                  int effectId, boolean attackAnimation, ParticleOptions particle) {
        // Tint is recorded first so later effects without a particle reuse it.
        setTintFromParticle(particle);
        Vec3 p = getProjectilePos(tick, speed);
        if (particle != null) spawnBurst(particle, p, 6, 0.25 * range, 0.02);
        // The orb needs a shade from this particle or a stored one; without either only the burst
        // is drawn.
        if (threadMode) spawnThreads(p, getProjectileVelocity(), 2.5, 3);
        else if (shadeFromParticle(particle) != -1) {
            spawnEffect("vfx_orb", p, getForward(), 0, Math.max(0.5, range * 0.8 * Math.sqrt(scale)),
                shadeFromParticle(particle), 3, 12);
        }

        // A hit is a block with a non-empty collision shape at the position, or a target from
        // findEntitiesNear within half the range, scaled.
        BlockPos b = BlockPos.m_274446_(p);
        if (serverLevel.m_8055_(b).m_60812_(serverLevel, b).m_83281_()
                && findEntitiesNear(p, range * 0.5).isEmpty()) {
            // Without a hit, the projectile ends once tick times speed reaches the scaled range:
            // tick 8 at speed 1.5 is 12, which ends a range of 12 at scale 1.
            return tick * speed >= projectileRange * scale;
        }
        // On a hit, damage is dealt at the projectile's position and the projectile reports itself
        // finished.
        dealAreaDamage(p, damage, range, knockback, effectId, attackAnimation);
        return true;
    }

    /** Advances the stored projectile by {@code speed}, steering towards the target by {@code homing}. */
    public Vec3 advanceProjectile(double speed, double homing) {
        // Unlike getProjectilePos, this reads the current position and direction and writes both
        // back, so each call moves one step.
        Vec3 p = new Vec3(data.m_128459_("voidcentury_px"), data.m_128459_("voidcentury_py"),
            data.m_128459_("voidcentury_pz"));
        Vec3 v = new Vec3(data.m_128459_("voidcentury_pdx"), data.m_128459_("voidcentury_pdy"),
            data.m_128459_("voidcentury_pdz"));
        // Homing only steers towards a living target; a dead or missing one lets the projectile
        // fly straight.
        if (target != null && target.m_6084_()) {
            Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(p);
            if (to.m_82556_() > 1.0E-4) {
                // Blends the old direction with the direction to the target's center and
                // renormalises: homing 0 keeps the course, 1 points straight at the target, 0.25
                // mixes in a quarter of the new heading.
                v = v.m_82490_(1.0 - homing).m_82549_(to.m_82541_().m_82490_(homing)).m_82541_();
            }
        }
        Vec3 next = p.m_82549_(v.m_82490_(speed));
        // With no particle passed in, the orb uses the stored shade only.
        if (threadMode) spawnThreads(next, v, 2.5, 3);
        else if (shadeFromParticle(null) != -1)
            spawnEffect("vfx_orb", next, v, 0, Math.max(0.6, 0.8 * Math.sqrt(scale)),
                shadeFromParticle(null), 3, 12);
        data.m_128347_("voidcentury_px", next.f_82479_);
        data.m_128347_("voidcentury_py", next.f_82480_);
        data.m_128347_("voidcentury_pz", next.f_82481_);
        data.m_128347_("voidcentury_pdx", v.f_82479_);
        data.m_128347_("voidcentury_pdy", v.f_82480_);
        data.m_128347_("voidcentury_pdz", v.f_82481_);
        return next;
    }

    public boolean isBlocked(Vec3 position, double hitRange) {
        BlockPos b = BlockPos.m_274446_(position);
        // Same hit test as stepProjectile: a solid collision shape, or a target within half the
        // scaled hit range.
        return !serverLevel.m_8055_(b).m_60812_(serverLevel, b).m_83281_()
            || !findEntitiesNear(position, hitRange * 0.5).isEmpty();
    }

    public void pushEntitiesFrom(Vec3 source, double range, double strength) {
        for (LivingEntity victim : findEntitiesNear(source, range)) {
            pushEntity(victim, source, strength);
        }
    }

    /** Pulls the victim towards {@code source}; entities closer than one block are left alone. */
    public void pushEntity(LivingEntity victim, Vec3 source, double strength) {
        // Vector from the victim to the source, so a positive strength pulls and a negative one
        // pushes away; a squared length below 1 means within one block.
        Vec3 outward = source.m_82546_(victim.m_20182_());
        if (outward.m_82556_() < 1) return;
        Vec3 push = outward.m_82541_().m_82490_(strength);
        // Vertical speed keeps the larger of the current motion and half the push's y plus 0.05,
        // so a rising victim is not slowed: a push y of 0.4 gives at least 0.25.
        victim.m_20334_(push.f_82479_, Math.max(victim.m_20184_().f_82480_, push.f_82480_ * 0.5 + 0.05), push.f_82481_);
        victim.f_19864_ = true;
        // Players move client-side, so their new motion is also sent to them in a motion packet.
        if (victim instanceof ServerPlayer player) {
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        }
    }

    public boolean teleportTo(Vec3 target) {
        // The caster's box is shifted by the offset to the destination; if that box collides,
        // nothing moves and false is returned.
        if (!serverLevel.m_45756_(caster, caster.m_20191_()
                .m_82383_(target.m_82546_(caster.m_20182_())))) return false;
        caster.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
        // Fall distance built up before the move is cleared.
        caster.f_19789_ = 0;
        return true;
    }

    public void spawnHalo(ParticleOptions particle, Vec3 center, Vec3 facing, double radius, int count) {
        // side is horizontal and perpendicular to facing, so the circle stands upright across the
        // facing direction.
        Vec3 side = new Vec3(-facing.f_82481_, 0, facing.f_82479_).m_82541_();
        double r = radius * scale;
        for (int i = 0; i < count; i++) {
            // count evenly spaced points; count 8 puts them 45 degrees apart.
            double ang = (Math.PI * 2 * i) / count;
            Vec3 point = center.m_82549_(side.m_82490_(Math.cos(ang) * r)).m_82520_(0, Math.sin(ang) * r, 0);
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
        }
        int shade = shadeFromParticle(particle);
        // The halo visual is limited to once per 3 ticks per caster.
        if (shade != -1 && throttle3d("halo", 3)) {
            spawnEffect("vfx_halo", center, new Vec3(facing.f_82479_, 0, facing.f_82481_), 0f, r, shade, 6, 40);
        }
    }

    /** Five-pointed star drawn in the vertical plane facing {@code facing}. */
    public void spawnSigil(ParticleOptions particle, Vec3 center, Vec3 facing, double radius, int steps) {
        Vec3 side = new Vec3(-facing.f_82481_, 0, facing.f_82479_).m_82541_();
        double r = radius * scale;
        Vec3[] corners = new Vec3[5];
        for (int i = 0; i < 5; i++) {
            // Corners start at 90 degrees, so the first sits straight above center, and are 72
            // degrees apart.
            double ang = Math.PI / 2 + (Math.PI * 2 * i) / 5.0;
            corners[i] = center.m_82549_(side.m_82490_(Math.cos(ang) * r)).m_82520_(0, Math.sin(ang) * r, 0);
        }
        for (int i = 0; i < 5; i++) {
            Vec3 from = corners[i];
            // Joining each corner to the one two further on draws the star's five strokes instead
            // of a pentagon.
            Vec3 to = corners[(i + 2) % 5];
            // steps+1 points per stroke, endpoints included, so each corner receives particles
            // from two strokes.
            for (int j = 0; j <= steps; j++) {
                Vec3 point = from.m_82549_(to.m_82546_(from).m_82490_((double) j / steps));
                emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
            }
        }
        int shade = shadeFromParticle(particle);
        if (shade != -1 && throttle3d("sigil", 5)) {
            spawnEffect("vfx_sigil", center, new Vec3(facing.f_82479_, 0, facing.f_82481_), 0f, r, shade, 9, 10);
        }
    }

    /** Dashes forward and hits whatever is just in front; returns false when nothing was in reach. */
    public boolean dashStrike(double speed, double damage, double range, double knockback, int effectId, Vec3 impulse) {
        // Vertical speed is the smaller of the current one and 0.2, so a rising caster is capped
        // while a falling one keeps falling.
        Vec3 fwd = getForward();
        applyVelocity(new Vec3(fwd.f_82479_ * speed, Math.min(caster.m_20184_().f_82480_, 0.2), fwd.f_82481_ * speed));
        // The hit point is half the caster's width plus one block ahead of its center.
        Vec3 hit = getCenter().m_82549_(fwd.m_82490_(caster.m_20205_() * 0.5 + 1.0));
        // Only targets from findEntitiesNear count; on a miss the dash velocity stays applied.
        if (findEntitiesNear(hit, range * 0.5).isEmpty()) return false;
        applyKnockbackHit(hit, damage, range, knockback, effectId, true, impulse);
        // On a hit the caster is stopped where it is.
        applyVelocity(Vec3.f_82478_);
        return true;
    }

    /**
     * Leap towards the stored motion target. At {@code launchTick} the caster is launched; afterwards
     * returns true once, on landing or after {@code maxAirTicks}, and stores the landing tick in "cnt2".
     */
    public boolean updateLeap(int tick, int launchTick, double upward, double maxSpeed, int maxAirTicks) {
        if (tick == launchTick) {
            // The target comes from storeMotionTarget, which must have run earlier or the
            // zero-read origin is used.
            Vec3 to = loadMotionTarget().m_82546_(caster.m_20182_());
            double dist = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
            // Horizontal speed is dist/11 capped at maxSpeed, and factor scales the offset to that
            // speed; 22 blocks with maxSpeed 1.5 gives min(1.5, 2) = 1.5, and under 0.1 blocks
            // there is no horizontal motion.
            double factor = dist < 0.1 ? 0.0 : Math.min(maxSpeed, dist / 11.0) / dist;
            applyVelocity(new Vec3(to.f_82479_ * factor, upward, to.f_82481_ * factor));
            // cnt2 at zero marks the leap as not yet landed.
            data.m_128347_("cnt2", 0.0);
            return false;
        }
        // Landing is not checked within two ticks of launch, so the ground the caster left does
        // not end the leap at once; requiring cnt2 zero lets it fire only once.
        if (tick > launchTick + 2 && data.m_128459_("cnt2") == 0.0
                && (caster.m_20096_() || tick > launchTick + maxAirTicks)) {
            // The landing tick stays in cnt2 for getLandingTick until the next launch.
            data.m_128347_("cnt2", tick);
            caster.f_19789_ = 0.0F;
            return true;
        }
        return false;
    }

    public int getLandingTick() {
        // Zero until a landing has been recorded.
        return (int) data.m_128459_("cnt2");
    }

    /** Entities within {@code halfAngle} degrees of {@code direction}, plus any closer than one block. */
    public List<LivingEntity> findEntitiesInCone(Vec3 origin, Vec3 direction, double range, double halfAngle) {
        Vec3 dir = direction.m_82541_();
        // Compares cosines: halfAngle 60 gives 0.5, so an entity is inside when its unit
        // direction's dot product with dir is at least 0.5.
        double cos = Math.cos(Math.toRadians(halfAngle));
        List<LivingEntity> list = new ArrayList<>();
        // findEntitiesNear scales the range and applies its filters before the angle test.
        for (LivingEntity entity : findEntitiesNear(origin, range)) {
            Vec3 to = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0).m_82546_(origin);
            // Entities whose center is within one block of origin are kept regardless of angle.
            if (to.m_82556_() < 1.0 || to.m_82541_().m_82526_(dir) >= cos) {
                list.add(entity);
            }
        }
        return list;
    }

    public void dealConeDamage(Vec3 origin, Vec3 direction, double range, double halfAngle,
                               double damage, double knockback, int effectId) {
        for (LivingEntity entity : findEntitiesInCone(origin, direction, range, halfAngle)) {
            // Each entity gets an area attack of range 1.5, times scale, at its own center rather
            // than along the cone.
            dealAreaDamage(entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), damage, 1.5, knockback,
                effectId, false);
        }
    }

    public void spawnCone(ParticleOptions particle, Vec3 origin, Vec3 direction, double length, double angle, int count) {
        Vec3 dir = direction.m_82541_();
        double tan = Math.tan(Math.toRadians(angle));
        for (int i = 0; i < count; i++) {
            // Random distance along the scaled axis; the spread grows linearly with it, which
            // fills a cone of the given half-angle.
            double distance = caster.m_217043_().m_188500_() * length * scale;
            Vec3 point = origin.m_82549_(dir.m_82490_(distance));
            double spread = distance * tan;
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1,
                spread * 0.5, spread * 0.5, spread * 0.5, 0.02);
        }
        int shade = shadeFromParticle(particle);
        if (shade != -1 && throttle3d("cone", 3)) {
            // Length 9, scale 1 and angle 30 give len 8 and width 8 times 0.577 over 0.5, about
            // 9.2.
            float len = (float) (length * scale / 1.125);
            float width = (float) (len * tan / 0.5);
            SkillVfx.sendScaled(serverLevel, "vfx_cone", origin, dir, 0f, width, width, len, shade, 6, 41, 15f);
        }
    }

    /** Lightning strike: Effeks visuals and sounds when available, a visual-only bolt otherwise. */
    public void strikeLightning(Vec3 pos) {
        // The bolt entity is only created when Effeks is absent; with Effeks its visual and two
        // thunder sounds take its place.
        LightningBolt bolt = Effeks.isLoaded() ? null : EntityType.f_20465_.m_20615_(serverLevel);
        if (Effeks.isLoaded()) {
            Effeks.spawn(serverLevel, "lightning/main", pos, (float) Math.max(1.0, Math.sqrt(scale)));
            serverLevel.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12090_, SoundSource.WEATHER, 4.0F,
                0.8F + caster.m_217043_().m_188501_() * 0.2F);
            serverLevel.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.6F);
        }
        if (bolt != null) {
            bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // Marked visual-only, so the bolt itself does no damage and starts no fire.
            bolt.m_20874_(true);
            serverLevel.m_7967_(bolt);
        }
        // The 3D bolt, particles and block dust are sent in both cases.
        SkillVfx.sendScaled(serverLevel, "vfx_bolt", pos, getForward(), caster.m_217043_().m_188501_() * 360.0F,
            (float) (2.5 * Math.sqrt(scale)), (float) (6.0 * Math.sqrt(scale)), (float) (2.5 * Math.sqrt(scale)),
            10148095, 6, 8, 0.0F);
        emitParticles(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_ + 0.3, pos.f_82481_, 30, 0.8, 0.4, 0.8, 0.4);
        emitParticles(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 1, 0, 0, 0, 0);
        spawnBlockDust(pos, 16, 0.8);
    }

    public void igniteEntities(Vec3 pos, double radius, int seconds) {
        for (LivingEntity entity : findEntitiesNear(pos, radius)) {
            // Sets each filtered entity on fire for the given number of seconds.
            entity.m_20254_(seconds);
        }
    }

    public void knockbackArea(Vec3 pos, double knockback, double range) {
        // Parameters for KnockbackProcedure go through the tag with the range scaled; nothing is
        // reset afterwards.
        data.m_128347_("knockback", knockback);
        data.m_128347_("Range", range * scale);
        KnockbackProcedure.execute(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, caster);
    }

    public void destroyBlocks(Vec3 pos, double blockDamage, double range) {
        // Block parameters go through the tag with the range scaled; noParticle is set true and
        // stays set.
        data.m_128347_("BlockDamage", blockDamage);
        data.m_128347_("BlockRange", range * scale);
        data.m_128379_("noParticle", true);
        BlockDestroyAllDirectionProcedure.execute(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, caster);
    }

    /** Attackable living entities within the scaled radius, excluding allies and protected entities. */
    public List<LivingEntity> findEntitiesNear(Vec3 pos, double radius) {
        // Candidates come from a box grown by the scaled radius; the distance from each entity's
        // feet may then be up to the radius plus the entity's width, so radius 3 at scale 1
        // accepts a 0.6-wide entity up to 3.6 away.
        double r = radius * scale;
        List<LivingEntity> list = new ArrayList<>();
        for (LivingEntity entity : serverLevel.m_45976_(LivingEntity.class, new AABB(pos, pos).m_82400_(r))) {
            // An entity must pass all four checks: LogicAttackProcedure, not an ally when the
            // caster implements AllyFilter, not protected by Blessings, and not immune when it
            // implements SkillImmune.
            if (entity.m_20182_().m_82554_(pos) <= r + entity.m_20205_() && LogicAttackProcedure.execute(level, caster, entity)
                    && (!((Object) caster instanceof AllyFilter allies) || !allies.isAlly(entity))
                    && !Blessings.protects((Entity) entity, (Entity) caster)
                    && (!(entity instanceof SkillImmune immune) || !immune.isImmuneTo((Entity) caster))) {
                list.add(entity);
            }
        }
        return list;
    }

    public void applyEffect(Vec3 pos, double radius, MobEffect effect, int duration, int amplifier) {
        for (LivingEntity entity : findEntitiesNear(pos, radius)) {
            // The caster is passed as the source of each effect.
            entity.m_147207_(new MobEffectInstance(effect, duration, amplifier), caster);
        }
    }

    public void stunArea(Vec3 pos, double radius, int duration) {
        // Stun at amplifier 0, reaching the same filtered entities as damage.
        applyEffect(pos, radius, (MobEffect) MinepieceModMobEffects.STUN.get(), duration, 0);
    }

    public void spawnBurst(ParticleOptions particle, Vec3 pos, int count, double spread, double speed) {
        // Tint is recorded even though emitParticles may then thin or drop the particles.
        setTintFromParticle(particle);
        emitParticles(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, speed);
    }

    /** Particles drawn inwards from a sphere around {@code center}. */
    public void spawnGather(ParticleOptions particle, Vec3 center, double radius, int count) {
        double r = radius * scale;
        for (int i = 0; i < count; i++) {
            // y uniform in [-1, 1] with a uniform angle spreads the points evenly over the sphere.
            double y = caster.m_217043_().m_188500_() * 2.0 - 1.0;
            double ang = caster.m_217043_().m_188500_() * Math.PI * 2.0;
            double ringRadius = Math.sqrt(1.0 - y * y);
            Vec3 dir = new Vec3(ringRadius * Math.cos(ang), y, ringRadius * Math.sin(ang));
            Vec3 point = center.m_82549_(dir.m_82490_(r));
            // Count 0 turns the offsets into a motion vector: -dir sends each particle back
            // towards the center at speed r times 0.09.
            emitParticles(particle, point.f_82479_, point.f_82480_, point.f_82481_, 0,
                -dir.f_82479_, -dir.f_82480_, -dir.f_82481_, r * 0.09);
        }
        int shade = shadeFromParticle(particle);
        // Thread mode suppresses the orb; otherwise it needs a shade and a free 4-tick cooldown.
        if (!threadMode && shade != -1 && throttle3d("gather", 4)) {
            spawnEffect("vfx_orb", center, getForward(), 0f, Math.max(0.6, r * 0.5), shade, 6, 12);
        }
    }

    // ---------------------------------------------------------- Godeffecter

    /** Per-key cooldown for 3D VFX, in game ticks. */
    private boolean throttle3d(String key, int cooldownTicks) {
        // Stamps live in the caster's tag, so cooldowns are per caster and per key and outlast
        // this instance.
        String k = "voidcentury_vfx3d_" + key;
        long t = serverLevel.m_46467_();
        // A missing stamp reads as zero. With cooldown 2, firing at tick 100 blocks tick 101 and
        // allows tick 102.
        if (t - data.m_128454_(k) < cooldownTicks) return false;
        data.m_128356_(k, t);
        return true;
    }

    public void spawnEffect(String effect, Vec3 pos, Vec3 forward, float yaw, double scale,
                            int tint, int pointCount, int colorBlend) {
        // Life multiplier is fixed at 12 here; spawnEffectScaled lets the caller choose it.
        SkillVfx.send(serverLevel, effect, pos, forward, yaw, (float) scale, tint, pointCount, colorBlend, 12f);
    }

    public void spawnEffectScaled(String effect, Vec3 pos, Vec3 forward, float yaw, double scale,
                                  int tint, int pointCount, int colorBlend, float lifeMult) {
        SkillVfx.send(serverLevel, effect, pos, forward, yaw, (float) scale, tint, pointCount, colorBlend, lifeMult);
    }

    /** From now on, impacts, lines and rings use the thread visuals. */
    public void enableThreadMode() { this.threadMode = true; }

    public void spawnThreads(Vec3 origin, Vec3 forward, double spread, int points) {
        // Random yaw on each call, with fixed colour and cross-section; spread sets the length.
        SkillVfx.sendScaled(serverLevel, "vfx_threads", origin, forward, caster.m_217043_().m_188501_() * 360.0F,
            0.8f, 0.8f, (float) spread, 16053503, points, 8, 0.0f);
    }

    public void spawnSweep(Vec3 start, Vec3 end) {
        // Delegates to PlayerSkills with this caster and the two endpoints.
        PlayerSkills.spawnSlash(serverLevel, caster, start, end);
    }

    /** Effect tinted with the stored tint colour, white when none is stored. */
    public void spawnTintedEffect(String effect, Vec3 pos, Vec3 forward, double scale, int pointCount, int colorBlend) {
        // resolveTint falls back to white when no recognised tint is stored.
        spawnEffect(effect, pos, forward, 0.0F, scale, colorRgb(resolveTint(Effeks.ParticleColor.WHITE)),
            pointCount, colorBlend);
    }

    /**
     * Kept apart from the 3D prefix, so the same key has independent Effeks and 3D cooldowns.
     */
    private static final String STAMP = "voidcentury_fx_";

    /** Per-key cooldown for Effeks effects; always false when Effeks is not available. */
    private boolean throttleEssentials(String key, int cooldownTicks) {
        // Tested before the stamp, so no cooldown is recorded while Effeks is absent.
        if (!Effeks.isLoaded()) return false;
        String k = STAMP + key;
        long t = serverLevel.m_46467_();
        if (t - data.m_128454_(k) < cooldownTicks) return false;
        data.m_128356_(k, t);
        return true;
    }

    /** First solid, non-fluid block at or up to three blocks below {@code pos}. */
    private BlockState findSolidBelow(Vec3 pos) {
        BlockPos p = BlockPos.m_274446_(pos);
        // Checks the block at pos and the three below it.
        for (int i = 0; i < 4; i++) {
            BlockState s = serverLevel.m_8055_(p);
            // Skips air and any block holding a fluid, so water gives no dust.
            if (!s.m_60795_() && s.m_60819_().m_76178_()) return s;
            p = p.m_7495_();
        }
        return null;
    }

    public void spawnBlockDust(Vec3 pos, int count, double spread) {
        BlockState state = findSolidBelow(pos);
        if (state != null) {
            // Dust shows the found block's texture 0.2 above pos; nothing appears when no block
            // qualifies.
            emitParticles(new BlockParticleOption(ParticleTypes.f_123794_, state),
                pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_, count, spread, 0.3, spread, 0.25);
        }
    }

    public void spawnImpact(Vec3 pos, double power) {
        // f scales power by the square root of size and floors power at 0.5: power 3 at scale 4
        // gives 6.
        double f = Math.max(0.5, power) * Math.sqrt(scale);
        emitParticles(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        // Crit particles are 8f before thinning, 48 for f 6; dust is 10f capped at 60.
        emitParticles(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
            (int) (8 * f), 0.3, 0.3, 0.3, 0.6);
        emitParticles(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        spawnBlockDust(pos, (int) Math.min(60, 10 * f), 0.4 * f);
        // From f 2.5 on, extra particles and ImpactFx are added, with volume f times 0.35 capped
        // at 1.6.
        if (f >= 2.5) {
            emitParticles(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                (int) Math.min(6, f), 0.6 * f, 0.3, 0.6 * f, 0);
            ImpactFx.play(serverLevel, pos, (float) Math.min(1.6, f * 0.35));
        }
        // Both branches share the "impact" cooldown; the plain burst needs a stored shade and adds
        // a ring from f 2.
        if (threadMode && throttle3d("impact", 2))
            spawnEffect("vfx_thread_burst", pos, getForward(), caster.m_217043_().m_188501_() * 360f,
                Math.min(6.0, 0.8 * f), 16053503, 7, 14);
        else if (shadeFromParticle(null) != -1 && throttle3d("impact", 2)) {
            spawnEffect("vfx_burst", pos, getForward(), caster.m_217043_().m_188501_() * 360f,
                Math.min(6.0, 0.7 * f), shadeFromParticle(null), 7, 14);
            if (f >= 2.0)
                spawnEffect("vfx_ring", pos, getForward(), 0, Math.min(8.0, 0.9 * f),
                    shadeFromParticle(null), 9, 9);
        }
        if (throttleEssentials("impact", 2)) {
            Effeks.spawn(serverLevel, "essentials/critical", pos, (float) Math.min(3.0, 0.6 + 0.3 * f));
            // resolveTint(YELLOW) equals YELLOW when the stored tint is yellow or no tint is
            // recognised, so such heavy impacts get a full explosion, the main one from f 4.
            if (f >= 2.5 && resolveTint(Effeks.ParticleColor.YELLOW) == Effeks.ParticleColor.YELLOW) {
                Effeks.spawn(serverLevel, f >= 4.0 ? "explosion/main" : "explosion/medium",
                    pos, (float) Math.min(4.0, f / 3.0));
            } else
                Effeks.spawn(serverLevel, "explosion_mini/" + resolveTint(Effeks.ParticleColor.WHITE).key(),
                    pos, (float) Math.min(3.0, 0.4 + 0.25 * f));
        }
    }

    /** Ground ring expanding outwards from {@code pos}. */
    public void spawnRing(ParticleOptions particle, Vec3 pos, double radius, int count) {
        double r = radius * scale;
        for (int i = 0; i < count; i++) {
            double ang = (Math.PI * 2 * i) / count;
            double cx = Math.cos(ang), cz = Math.sin(ang);
            // Count 0 turns (cx, 0.02, cz) into outward motion at speed 0.12, so the ring spreads
            // out.
            emitParticles(particle, pos.f_82479_ + cx * r, pos.f_82480_ + 0.2, pos.f_82481_ + cz * r,
                0, cx, 0.02, cz, 0.12);
            // Every even index also adds a nearly still particle at 0.85 of the radius.
            if (i % 2 == 0) emitParticles(particle, pos.f_82479_ + cx * r * 0.85, pos.f_82480_ + 0.25,
                pos.f_82481_ + cz * r * 0.85, 1, 0.08, 0.05, 0.08, 0.01);
        }
        setTintFromParticle(particle);
        if (threadMode && throttle3d("ring", 3))
            spawnEffect("vfx_thread_ring", pos.m_82520_(0, 0.15, 0), getForward(), 0f, r,
                16053503, 9, 9);
        else if (shadeFromParticle(particle) != -1 && throttle3d("ring", 3))
            spawnEffect("vfx_ring", pos.m_82520_(0, 0.15, 0), getForward(), 0f, r,
                shadeFromParticle(particle), 9, 9);
        // Rings with a scaled radius below 1.5 skip both the explosion and the dust.
        if (r >= 1.5 && throttleEssentials("ring", 4))
            Effeks.spawn(serverLevel, "explosion_mini/" + resolveTint(Effeks.ParticleColor.WHITE).key(),
                pos.m_82520_(0, 0.3, 0), (float) Math.min(4.0, r * 0.3));
        if (r >= 1.5) {
            BlockState ring = findSolidBelow(pos);
            if (ring != null) {
                BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, ring);
                // At least 4 dust points, or a third of count, set half a step off the particle
                // points.
                int n = Math.max(4, count / 3);
                for (int i = 0; i < n; i++) {
                    double ang = (Math.PI * 2 * (i + 0.5)) / n;
                    emitParticles(dust, pos.f_82479_ + Math.cos(ang) * r, pos.f_82480_ + 0.1,
                        pos.f_82481_ + Math.sin(ang) * r, 2, 0.2, 0.1, 0.2, 0.15);
                }
            }
        }
    }

    /** Double helix of particles rising from {@code pos}. */
    public void spawnPillar(ParticleOptions particle, Vec3 pos, double height, double spread) {
        double h = height * scale;
        // Helix radius is 2.5 times spread, at least 0.6.
        double ring = Math.max(0.6, spread * 2.5);
        // Steps of 0.35 blocks; the angle turns 1.4 radians per block and the two strands are half
        // a turn apart.
        for (double y = 0; y < h; y += 0.35) {
            double a = y * 1.4;
            for (int k = 0; k < 2; k++) {
                double ang = a + k * Math.PI;
                emitParticles(particle, pos.f_82479_ + Math.cos(ang) * ring, pos.f_82480_ + y,
                    pos.f_82481_ + Math.sin(ang) * ring, 1, 0.02, 0.02, 0.02, 0);
            }
            // Every third step adds a loose particle on the axis.
            if ((int) (y / 0.35) % 3 == 0)
                emitParticles(particle, pos.f_82479_, pos.f_82480_ + y, pos.f_82481_, 1,
                    spread * 0.4, 0.1, spread * 0.4, 0.01);
        }
        spawnBlockDust(pos, 8, 0.6);
        setTintFromParticle(particle);
        if (threadMode && throttle3d("column", 6))
            spawnThreads(pos, new Vec3(0, 1, 0), h,
                14);
        else if (particleColor(particle) != -1 && particleColor(particle) != 16773304
            && throttle3d("column", 6))
            SkillVfx.sendScaled(serverLevel, "vfx_pillar", pos, getForward(), 0,
                (float) (ring * 2.6), (float) (h / 2), (float) (ring * 2.6),
                particleColor(particle), 14, 28, 10.0f);
        // The Effeks beam's height factor is h over 4, at least 1.
        if (throttleEssentials("column", 6)) {
            float wid = (float) (0.8 + spread * 0.5);
            Effeks.spawnStretched(serverLevel, "loot_beam/main", pos, wid,
                (float) Math.max(1.0, h / 4.0), wid, 40);
        }
    }

    public void playSound(SoundEvent sound, Vec3 pos, float volume, float pitch) {
        // Volume grows with the caster's scale; the sound plays in the hostile category.
        serverLevel.m_5594_(null, BlockPos.m_274446_(pos), sound, SoundSource.HOSTILE, volume * (float) scale, pitch);
    }

    /** Plays a sound registered under the "minepiece" namespace, if it exists. */
    public void playModSound(String name, Vec3 pos, float volume, float pitch) {
        // Unknown names are skipped without error.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("minepiece", name));
        if (sound != null) {
            playSound(sound, pos, volume, pitch);
        }
    }

    // ------------------------------------------------------------ particles

    /**
     * Sends particles within a per-caster budget of {@link #MAX_PARTICLES_PER_TICK} per tick,
     * with counts thinned by {@link #DENSITY_FACTOR}.
     */
    private void emitParticles(ParticleOptions particle, double x, double y, double z,
                               int count, double dx, double dy, double dz, double speed) {
        // Types listed in ALIAS are swapped for the registered smaller type before any counting.
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_());
        String alias = id == null ? null : ALIAS.get(id.toString());
        if (alias != null && ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(alias))
                instanceof ParticleOptions safe) particle = safe;

        long tick = serverLevel.m_46467_();
        // The first emission in a new game tick resets the spent count.
        if (data.m_128454_(BUDGET_STAMP) != tick) {
            data.m_128356_(BUDGET_STAMP, tick);
            data.m_128405_(BUDGET_KEY, 0);
        }
        int spent = data.m_128451_(BUDGET_KEY);
        // Counts are thinned to 60 percent, at least 1: 10 becomes 6 and 1 stays 1, while count 0
        // stands for one directional particle.
        int wanted = count == 0 ? 1 : Math.max(1, (int) Math.round(count * DENSITY_FACTOR));
        // A directional particle survives with probability DENSITY_FACTOR.
        if (count == 0 && caster.m_217043_().m_188500_() > DENSITY_FACTOR) return;
        // Grants what is left of the budget: with 87 spent a request for 6 gets 3, and at 90
        // nothing is sent.
        int granted = Math.min(wanted, MAX_PARTICLES_PER_TICK - spent);
        if (granted <= 0) return;
        data.m_128405_(BUDGET_KEY, spent + granted);
        // Count 0 is passed on unchanged so the offsets stay a motion vector.
        serverLevel.m_8767_(particle, x, y, z, count == 0 ? 0 : granted, dx, dy, dz, speed);
    }

    private void setTintFromParticle(ParticleOptions particle) {
        Effeks.ParticleColor c = Effeks.colorOf(particle);
        // Only overwrites the stored tint when Effeks maps the particle, so unmapped particles
        // keep the previous tint.
        if (c != null) data.m_128359_(TINT_KEY, c.key());
    }

    private Effeks.ParticleColor resolveTint(Effeks.ParticleColor fallback) {
        // Returns fallback when the stored key does not name a known colour.
        Effeks.ParticleColor c = Effeks.ParticleColor.fromKey(data.m_128461_(TINT_KEY));
        return c != null ? c : fallback;
    }

    /** RGB colour guessed from the particle type's path, or -1 when nothing matches. */
    private static int particleColor(ParticleOptions particle) {
        if (particle == null) {
            return -1;
        }
        // Unregistered types give -1.
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_());
        if (id == null) {
            return -1;
        }
        // Only the path is tested and the first matching group wins: "soul_fire_flame" gets the
        // fire colour despite "soul", and "particle_flash_red_small" gets the red colour before
        // the light group.
        String path = id.m_135815_();
        if (path.matches(".*(sand|dust_plume).*")) {
            return 14861194;
        }
        if (path.matches(".*(flame|fire|lava|blaze|magma|ember).*")) {
            return 16747050;
        }
        if (path.matches(".*(ice|snow|frost).*")) {
            return 12445951;
        }
        if (path.matches(".*(dark|black|void|shadow|soul|curse|nightmare|demon).*")) {
            return 5906058;
        }
        if (path.matches(".*(purple|witch|dragon_breath|portal).*")) {
            return 10769919;
        }
        if (path.matches(".*(thunder|electric|lightning|spark).*")) {
            return 8378111;
        }
        if (path.matches(".*(water|splash|bubble|rain|drip).*")) {
            return 4892927;
        }
        if (path.matches(".*(poison|venom|slime|spore|sneeze|toxic|green).*")) {
            return 7004272;
        }
        if (path.matches(".*(blood|red|crimson|heart).*")) {
            return 16726576;
        }
        if (path.matches(".*(shockwave|sonic).*")) {
            return 14477040;
        }
        if (path.matches(".*(gold|sun|yellow).*")) {
            return 16765514;
        }
        if (path.matches(".*(end_rod|light|holy|white|flash|star|glow).*")) {
            return 16773304;
        }
        return -1;
    }

    /** Colour of the particle, remembered for later calls; the last remembered colour when unknown. */
    private int shadeFromParticle(ParticleOptions particle) {
        // A recognised colour is also saved as the shade for later calls with null or unrecognised
        // particles.
        int color = particleColor(particle);
        if (color != -1) {
            data.m_128405_(SHADE_KEY, color);
            return color;
        }
        // -1 only when no shade was ever saved for this caster.
        return data.m_128441_(SHADE_KEY) ? data.m_128451_(SHADE_KEY) : -1;
    }

    private static int colorRgb(Effeks.ParticleColor color) {
        // Maps each Effeks colour to the RGB value used for tinted 3D effects.
        return switch (color) {
            case YELLOW -> 16765514;
            case BLUE -> 5945599;
            case PURPLE -> 10769919;
            case RED -> 16726576;
            case GREEN -> 5955688;
            case WHITE -> 16053503;
        };
    }

    private int tintColorOf(ParticleOptions particle) {
        // Prefers the particle's own Effeks colour, then the stored tint, then white.
        Effeks.ParticleColor c = Effeks.colorOf(particle);
        return colorRgb(c != null ? c : resolveTint(Effeks.ParticleColor.WHITE));
    }

}
