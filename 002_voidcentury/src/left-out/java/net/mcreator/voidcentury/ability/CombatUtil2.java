package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.minepiece.entity.EntitySlashEntity;
import net.mcreator.minepiece.entity.ProjectileSlashEntity;
import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.AttackStrongPunchProcedure;
import net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.minepiece.procedures.DamageFixProcedure;
import net.mcreator.minepiece.procedures.SetSummonedEntityProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/**
 * Stateless combat helpers used by the skills. These wrap the Minepiece
 * procedures and entities that the skills invoke.
 */
public final class CombatUtil2 {

    private CombatUtil2() {
    }

    /**
     * The persistent-data key holding the absolute world time until which an
     * entity is held in place.
     */
    private static final String HOLD_UNTIL_KEY = "voidcentury_hold_until";

    /**
     * Returns living entities within a sphere of radius range around origin, leaving out source,
     * dead entities and players that PvP rules protect.
     */
    public static List<LivingEntity> findTargetsNear(LivingEntity source, Vec3 origin, double range) {
        List<LivingEntity> targets = new ArrayList<>();
        // The box is only a coarse query; the distance check below trims the cube's corners down
        // to a sphere.
        AABB area = new AABB(origin.m_82492_(range, range, range), origin.m_82520_(range, range, range));
        for (LivingEntity candidate : source.m_9236_().m_45976_(LivingEntity.class, area)) {
            if (candidate == source || !candidate.m_6084_()) {
                continue;
            }
            if (candidate.m_20182_().m_82554_(origin) <= range && canHarm(source, candidate)) {
                targets.add(candidate);
            }
        }
        return targets;
    }

    /**
     * Targets in a cone in front of the caster, measured from the caster's eyes.
     */
    public static List<LivingEntity> findTargetsInCone(LivingEntity source, double range, double halfAngleDegrees) {
        Vec3 facing = source.m_20154_().m_82541_();
        Vec3 origin = source.m_146892_();
        // Example: a half angle of 60 degrees gives cos 0.5, so a target qualifies when the dot
        // product with the facing direction is at least 0.5.
        double cosThreshold = Math.cos(Math.toRadians(halfAngleDegrees));

        List<LivingEntity> targets = new ArrayList<>();
        for (LivingEntity candidate : findTargetsNear(source, source.m_20182_(), range)) {
            Vec3 toTarget = candidate.m_20191_().m_82399_().m_82546_(origin);
            // A target whose centre sits at the eye point has no usable direction, so it always
            // counts as inside the cone.
            if (toTarget.m_82556_() < 1.0e-4 || facing.m_82526_(toTarget.m_82541_()) >= cosThreshold) {
                targets.add(candidate);
            }
        }
        return targets;
    }

    public static boolean canHarm(LivingEntity source, LivingEntity target) {
        // PvP rules apply only between two players; any pairing that involves a non-player is
        // always allowed.
        if (target instanceof Player targetPlayer && source instanceof Player sourcePlayer) {
            return PlayerSkills.canPvp(sourcePlayer, targetPlayer);
        }
        return true;
    }

    public static boolean isMobGriefingAllowed(Level level) {
        return level.m_46469_().m_46207_(GameRules.f_46132_);
    }

    /**
     * Breaks blocks around {@code center} using
     * {@link BlockDestroyAllDirectionProcedure}, driven through the
     * {@code BlockRange} and {@code BlockDamage} NBT keys.
     */
    public static void destroyBlocksAround(LivingEntity source, Vec3 center, double range, double damage) {
        // The procedure reads its parameters from the source's persistent NBT, so these keys must
        // be written before the call.
        CompoundTag nbt = source.getPersistentData();
        nbt.m_128347_("BlockRange", range);
        nbt.m_128347_("BlockDamage", damage);
        BlockDestroyAllDirectionProcedure.execute(source.m_9236_(), center.f_82479_, center.f_82480_, center.f_82481_, source);
    }

    /**
     * Applies a strike to a single target through the shared
     * {@link PlayerSkills#dealCurseDamage(LivingEntity, LivingEntity, double)}
     * helper.
     */
    public static void applyStrike(LivingEntity source, LivingEntity target, double baseDamage) {
        PlayerSkills.dealCurseDamage(source, target, baseDamage);
    }

    /**
     * Runs the strong punch procedure with the NBT keys it expects
     * pre-populated.
     */
    public static void performPunch(LivingEntity source, double damage, double range, double knockback, double blockRange, double blockDamage) {
        // The NBT must be filled in before the procedure runs, because the procedure reads its
        // values from there.
        storeAttackData(source, damage, range, knockback, blockRange, blockDamage);
        AttackStrongPunchProcedure.execute(source.m_9236_(), source.m_20185_(), source.m_20186_(), source.m_20189_(), source);
    }

    /**
     * Writes the NBT keys the shared attack/block procedures read, running
     * {@link DamageFixProcedure} right after the damage value is stored.
     */
    public static void storeAttackData(LivingEntity source, double damage, double range, double knockback, double blockRange, double blockDamage) {
        CompoundTag nbt = source.getPersistentData();
        nbt.m_128379_("attack", false);
        nbt.m_128347_("Damage", damage);
        // Runs after Damage is stored and before the other keys are written, so it sees the new
        // damage value.
        DamageFixProcedure.execute(source);
        nbt.m_128347_("Range", range);
        nbt.m_128347_("knockback", knockback);
        nbt.m_128347_("BlockRange", blockRange);
        nbt.m_128347_("BlockDamage", blockDamage);
    }

    /**
     * Overwrites the entity's velocity to push it horizontally away from
     * {@code target}, with the given vertical speed.
     */
    public static void launchTowards(LivingEntity source, Vec3 target, double horizontalSpeed, double verticalSpeed) {
        // The direction points from target to source, so the entity is pushed away from target;
        // the vertical part is replaced by verticalSpeed.
        Vec3 direction = source.m_20182_().m_82546_(target);
        // When source and target are at nearly the same spot, the push falls back to +Z so
        // normalising never divides by zero.
        if (direction.m_82556_() < 1.0e-4) {
            direction = new Vec3(0, 0, 1);
        }
        Vec3 normalized = direction.m_82541_();
        source.m_20334_(normalized.f_82479_ * horizontalSpeed, verticalSpeed, normalized.f_82481_ * horizontalSpeed);
        // hurtMarked syncs the velocity for non-players; a server player also needs the explicit
        // motion packet, because its client controls its own movement.
        source.f_19864_ = true;
        if (source instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
        }
    }

    /**
     * Broadcasts a particle burst from the server.
     */
    public static void spawnParticles(ServerLevel level, ParticleOptions particle, Vec3 origin, int count, double spread, double speed) {
        level.m_8767_(particle, origin.f_82479_, origin.f_82480_, origin.f_82481_, count, spread, spread, spread, speed);
    }

    /**
     * Spawns particles in a ring around a point.
     */
    public static void spawnParticleRing(ServerLevel level, ParticleOptions particle, Vec3 center, double radius, int count) {
        for (int i = 0; i < count; ++i) {
            // Points are evenly spaced; for example, count 4 puts them at 0, 90, 180 and 270
            // degrees. A count of 0 draws nothing.
            double angle = 2.0 * Math.PI * i / count;
            level.m_8767_(particle,
                    center.f_82479_ + Math.cos(angle) * radius,
                    center.f_82480_,
                    center.f_82481_ + Math.sin(angle) * radius,
                    1, 0, 0, 0, 0);
        }
    }

    /**
     * Spawns a Minepiece slash entity at {@code position}, facing the
     * caster's direction. Pass {@code projectile = true} for a projectile
     * slash or {@code false} for a plain slash entity. The slash is discarded
     * after {@code lifetimeTicks}. Returns the spawned entity (or
     * {@code null} if spawning failed).
     */
    public static Entity spawnSlash(LivingEntity source, Vec3 position, boolean projectile, int lifetimeTicks, float scale) {
        return spawnSlashTexture(source, position, projectile, lifetimeTicks, scale,
                "slash_white");
    }

    /**
     * As {@link #spawnSlash(LivingEntity, Vec3, boolean, int, float)}, but
     * sets the given {@code texture} id on the slash.
     */
    public static Entity spawnSlashTexture(LivingEntity source, Vec3 position, boolean projectile,
            int lifetimeTicks, float scale, String texture) {
        // Only spawns on the server side; on a client level this returns null.
        if (!(source.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        Entity slash = (projectile ? MinepieceModEntities.PROJECTILE_SLASH
                : MinepieceModEntities.ENTITY_SLASH).get().m_20615_(level);
        if (slash == null) {
            return null;
        }
        if (slash instanceof EntitySlashEntity entitySlash) {
            entitySlash.setTexture(texture);
        } else if (slash instanceof ProjectileSlashEntity projectileSlash) {
            projectileSlash.setTexture(texture);
        }
        slash.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, source.m_146908_(), source.m_146909_());
        // No gravity, silent and invulnerable, so the slash stays where it is placed until it is
        // discarded.
        slash.m_20242_(true);
        slash.m_20225_(true);
        slash.m_20331_(true);
        if (slash instanceof Mob slashMob) {
            slashMob.m_21557_(true);
        }
        level.m_7967_(slash);
        SetSummonedEntityProcedure.execute(source, slash);
        // Scaling relies on the optional Pehkui mod, so it only runs when the
        // scale differs from 1.0 and Pehkui is installed.
        if (scale != 1.0f && ModList.get().isLoaded("pehkui")) {
            EntityScaleHelper.setScale(slash, scale, 0);
        }
        // Removal is scheduled no matter how the slash is used, so lifetimeTicks is the maximum
        // time it exists.
        VoidCenturyMod.queueServerWork(lifetimeTicks, slash::m_146870_);
        return slash;
    }

    public static void playSound(LivingEntity source, SoundEvent sound, float volume, float pitch) {
        source.m_9236_().m_5594_(null, source.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * Dashes the caster along {@code direction}: stores the dash power NBT
     * values, applies a short High Speed effect and sets the velocity
     * directly.
     */
    public static void dash(LivingEntity source, Vec3 direction) {
        CompoundTag nbt = source.getPersistentData();
        // The power values are 3 times the direction and the velocity is 6 times it; direction is
        // used as given, so a non-unit vector changes the speed.
        nbt.m_128347_("x_power", direction.f_82479_ * 3.0);
        nbt.m_128347_("y_power", direction.f_82480_ * 3.0);
        nbt.m_128347_("z_power", direction.f_82481_ * 3.0);
        nbt.m_128347_("cnt2", 0);
        nbt.m_128347_("cnt3", 1);
        source.m_7292_(new MobEffectInstance(MinepieceModMobEffects.HIGH_SPEED.get(), 5, 0, false, false));
        source.m_20334_(direction.f_82479_ * 6.0, direction.f_82480_ * 6.0, direction.f_82481_ * 6.0);
        source.f_19864_ = true;
        // Resets fall distance so the dash does not cause fall damage on landing.
        source.f_19789_ = 0;
        if (source instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
        }
    }

    /**
     * Whether {@code source} is currently held in place.
     * Reads the absolute-world-time deadline stored under {@code HOLD_UNTIL_KEY}.
     * Returns {@code true} while the current world tick is before the deadline.
     */
    public static boolean isHoldActive(LivingEntity source) {
        long until = source.getPersistentData().m_128454_(HOLD_UNTIL_KEY);
        // A deadline of 0 means no hold, so reading an unset key returns false.
        if (until == 0L) {
            return false;
        }
        long now = source.m_9236_().m_46467_();
        if (now < until) {
            return true;
        }
        // Hold expired — clear the deadline and reset the skill state.
        source.getPersistentData().m_128356_(HOLD_UNTIL_KEY, 0L);
        PlayerSkills.resetSkill(source);
        return false;
    }

    /**
     * Holds the entity in place for {@code ticks} ticks by storing an
     * absolute world-time deadline.
     */
    public static void setHoldTicks(LivingEntity source, int ticks) {
        // The deadline is stored as absolute game time, so it still expires correctly across
        // unloads; for example, a hold set at time 1000 with 20 ticks ends at 1020.
        long now = source.m_9236_().m_46467_();
        source.getPersistentData().m_128356_(HOLD_UNTIL_KEY, now + ticks);
    }
}
