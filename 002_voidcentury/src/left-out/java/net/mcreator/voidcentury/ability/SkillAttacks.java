/*
 * Runs three charged techniques, chosen by the player's skill progress value of 11, 12 or 13.
 * activate checks the raid state, any active hold and a per-technique requirement. castSkill then
 * advances a charge counter on each call, showing charge effects until charging ends, and fires
 * the technique with a damage multiplier derived from the charge. Zangeki and Arc Moon send a
 * slash that sweepSlash moves forward one step per server tick through queued work, with a shared
 * UUID set so no target is hit twice. The speed attack dashes and strikes the targets found along
 * its path five ticks later. After firing, a hold time is set, and activate returns early while it
 * lasts.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public final class SkillAttacks {
    private static final double SLASH_DAMAGE = 20.0;
    private static final double ARC_DAMAGE = 30.0;
    private static final double ARC_MOON_DAMAGE = 44.0;
    private static final double SLASH_KNOCKBACK = 2.0;

    private static final double SLASH_RANGE = 24.0;
    private static final double SLASH_RADIUS = 2.5;
    private static final double SWEEP_RANGE = 40.0;
    private static final double BREAK_RADIUS = 5.0;
    private static final double SEARCH_LENGTH = 42.0;
    private static final double SEARCH_STEP = 2.0;

    private static final int HIT_TICKS = 5;

    private static final int CHARGE_TICKS = 10;
    private static final float SLASH_SCALE = 2.0F;
    private static final float ARC_SCALE = 2.5F;
    private static final float BREAK_SCALE = 4.0F;
    private static final String SLASH_EFFECT = "slash_green";

    private static final double ZANGEKI_BREAK = 4.0;

    private static final double ZANGEKI_RANGE = 1.5;

    private static final double SPEED_RANGE = 6.0;

    private static final int SLASH_DELAY = 22;

    private static final int SPEED_DELAY = 20;

    private static final int ARC_DELAY = 30;

    private static final int CHARGE_LIMIT = 80;

    private static final double KNOCK_STRENGTH = 0.5;
    private static final int CHARGE_DURATION = 400;

    private SkillAttacks() {
    }

    public static boolean activate(LevelAccessor world, Entity user) {
        if (!(user instanceof ServerPlayer player)) {
            return false;
        }
        if (!RaidStateChecker.isActive(world))
            return false;
        // During the post-attack hold the call reports success without doing anything, which
        // blocks recasting for 22, 20 or 30 ticks depending on the technique.
        if (CombatUtil2.isHoldActive(player))
            return true;
        // Progress is truncated to an int. A value of 0 removes the skill effect and returns true,
        // and any value other than 11, 12 or 13 returns false.
        int ability = (int) PlayerSkills.getSkillProgress(user);
        if (ability == 0) {
            player.m_21195_((MobEffect) MinepieceModMobEffects.SKILL.get());
            return true;
        }
        if (ability != 11 && ability != 12 && ability != 13)
            return false;
        double requirement;
        // These are the thresholds passed to meetsRequirement: 11 needs 1e8, 12 needs 1e9, and the
        // default branch, reachable only for 13, needs 3e9.
        switch (ability) {
            case 11 -> requirement = 100000000.0;
            case 12 -> requirement = 1.0E9;
            default -> requirement = 3.0E9;
        }
        if (!SkillLockNotifier.meetsRequirement(player, requirement))
            return false;
        return castSkill(world, player, ability);
    }

    private static boolean castSkill(LevelAccessor world, LivingEntity user, int ability) {
        // The counter is incremented on every call, so repeated activations build charge. Only
        // calls where the charge is at most 1 play the start animation and sound.
        double charge = PlayerSkills.incrementCounter2(user);

        if (charge <= 1.0) {
            CombatUtil.applyAnimation(world, user, CombatUtil.AttackAnimation.ENERGY_CHARGE);
            CombatUtil2.playSound(user, SoundEvents.f_144243_, 0.7F, 0.4F);
        }

        // While still charging, only show the charge effects.
        if (PlayerSkills.syncTexture(user) && charge < 400.0) {
            chargeThunder(user, charge);
            return true;
        }

        // Damage scales from 50% to 100% over the first 80 charge units.
        double multiplier = 0.5 + 0.5 * Math.min(1.0, charge / 80.0);
        switch (ability) {
            case 11 -> {
                castZangeki(world, user, multiplier);
                CombatUtil2.setHoldTicks(user, 22);
            }
            case 12 -> {
                castSpeedAttack(world, user, multiplier);
                CombatUtil2.setHoldTicks(user, 20);
            }
            default -> {
                castArcMoon(world, user, multiplier);
                CombatUtil2.setHoldTicks(user, 30);
            }
        }
        return true;
    }

    private static void chargeThunder(LivingEntity user, double charge) {
        // A charge of 40 gives a ratio of 0.5, which means 1 + 2 = 3 particles spread 1.3 around
        // the chest. Because 40 is a multiple of 10, it also plays a sound at pitch 1.1.
        double ratio = charge / 80.0;
        if (user.m_9236_() instanceof ServerLevel level) {
            Vec3 chest = user.m_20182_().m_82520_(0.0, user.m_20206_() * 0.6, 0.0);
            CombatUtil2.spawnParticles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    chest, 1 + (int) (ratio * 5.0), 0.8 + ratio, 0.01);
        }
        if ((int) charge % 10 == 0) {
            CombatUtil2.playSound(user, SoundEvents.f_144243_, 0.7F, 0.6F + (float) ratio);
        }
        // The cooldown passed is (int)(80 - charge) + 1, for example 41 at a charge of 40, so it
        // shrinks as the charge grows.
        PlayerSkills.applyCooldown(user, (int) (80.0 - charge) + 1);
    }

    private static void castZangeki(LevelAccessor world, LivingEntity user, double multiplier) {
        CombatUtil.applyAnimation(world, user, CombatUtil.AttackAnimation.SWORD_OVERHEAD);
        CombatUtil2.playSound(user, SoundEvents.f_12317_, 1.6F, 0.6F);

        // The vertical part of the look is dropped, so this slash stays horizontal even when the
        // user aims up or down.
        Vec3 direction = flatDirection(user.m_20154_());
        Vec3 start = user.m_20182_().m_82549_(direction.m_82490_(1.5));
        // Twelve sweep steps of two blocks each carry the slash 24 blocks past a start point that
        // sits 1.5 blocks ahead of the feet.
        int length = 12;

        Set<UUID> struck = new HashSet<>();
        Entity slash = CombatUtil2.spawnSlashTexture(user, start, true, length + 2, 2.0F, "slash_green");
        sweepSlash(user, start, direction, struck, length,
                AttackType.ZANGEKI, multiplier, slash);
    }

    private static void castSpeedAttack(LevelAccessor world, LivingEntity user, double multiplier) {
        CombatUtil.applyAnimation(world, user, CombatUtil.AttackAnimation.SPEED_ATTACK);
        CombatUtil2.playSound(user, SoundEvents.f_12317_, 1.8F, 1.8F);

        Vec3 direction = user.m_20154_().m_82541_();
        // Targets are gathered before the dash moves the user, so the hit list reflects positions
        // along the path at cast time rather than where the user ends up.
        List<LivingEntity> hits = collectTargetsAlong(user, direction);
        CombatUtil2.dash(user, direction);

        // Targets passed during the dash are struck a few ticks later.
        VoidCenturyMod.queueServerWork(5, () -> {
            // Nothing happens if the user has died or been removed during the five ticks. Each
            // target is rechecked too, and any that are dead or removed are skipped. Each
            // remaining target takes 30 times the multiplier.
            if (user.m_213877_() || !user.m_6084_())
                return;
            CombatUtil2.playSound(user, SoundEvents.f_12313_, 1.6F, 0.7F);
            for (LivingEntity hit : hits) {
                if (!hit.m_213877_() && hit.m_6084_()) {
                    CombatUtil2.applyStrike(user, hit, 30.0 * multiplier);
                    Vec3 centre = hit.m_20182_().m_82520_(0.0, hit.m_20206_() * 0.6, 0.0);
                    CombatUtil2.spawnSlashTexture(user, centre, false, 10, 2.5F, "slash_green");
                }
            }
        });
    }

    private static List<LivingEntity> collectTargetsAlong(LivingEntity user, Vec3 direction) {
        List<LivingEntity> out = new ArrayList<>();
        Set<UUID> seen = new HashSet<>();
        // Samples 21 points, at 1, 3, ..., 41 blocks from the eye, with a 2-block search radius at
        // each. The UUID set keeps each entity once, in the order it was first found.
        for (double reach = 1.0; reach <= 42.0; reach += 2.0) {
            Vec3 point = user.m_146892_().m_82549_(direction.m_82490_(reach));
            for (LivingEntity entity : CombatUtil2.findTargetsNear(user, point, 2.0)) {
                if (seen.add(entity.m_20148_()))
                    out.add(entity);
            }
        }
        return out;
    }

    private static void castArcMoon(LevelAccessor world, LivingEntity user, double multiplier) {
        CombatUtil.applyAnimation(world, user, CombatUtil.AttackAnimation.SANZEN_SEKAI);
        CombatUtil2.playSound(user, SoundEvents.f_11913_, 2.0F, 0.5F);
        CombatUtil2.playSound(user, SoundEvents.f_12317_, 2.0F, 0.4F);

        // Unlike Zangeki, Arc Moon keeps the full 3D look direction and starts 2 blocks ahead of
        // the eye. Its 20 steps of two blocks reach 40 blocks.
        Vec3 direction = user.m_20154_().m_82541_();
        Vec3 start = user.m_146892_().m_82549_(direction.m_82490_(2.0));
        int length = 20;

        Set<UUID> struck = new HashSet<>();
        Entity slash = CombatUtil2.spawnSlashTexture(user, start, true, length + 2, 4.0F, "slash_green");
        sweepSlash(user, start, direction, struck, length,
                AttackType.ARC_MOON, multiplier, slash);
    }

    /**
     * Per-technique strike settings: the base damage before the charge multiplier, the radius for
     * finding targets around each slash step, and the range for block destruction at each step.
     */
    enum AttackType {
        ZANGEKI(20.0, 2.5, 1.5),
        ARC_MOON(44.0, 5.0, 4.0);

        final double damage;
        final double radius;
        final double breakRange;

        AttackType(double damage, double radius, double breakRange) {
            this.damage = damage;
            this.radius = radius;
            this.breakRange = breakRange;
        }
    }

    // Moves the slash two blocks per tick, hitting each target at most once.
    private static void sweepSlash(LivingEntity user, Vec3 position, Vec3 direction,
            Set<UUID> struck, int remaining, AttackType type, double multiplier,
            Entity slash) {
        // Ends the chain when the steps run out, when the user is dead or removed, or when the
        // user is not in a server level. Otherwise each step queues the next one a tick later with
        // remaining reduced by one.
        if (remaining <= 0 || user.m_213877_() || !user.m_6084_() || !(user.m_9236_() instanceof ServerLevel))
            return;
        Vec3 next = position.m_82549_(direction.m_82490_(2.0));

        // If the slash texture entity is still alive, it is moved to the new point while keeping
        // its own rotation.
        if (slash != null && slash.m_6084_())
            slash.m_7678_(next.f_82479_, next.f_82480_, next.f_82481_,
                    slash.m_146908_(), slash.m_146909_());

        for (LivingEntity hit : CombatUtil2.findTargetsNear(user, next, type.radius)) {
            // add returns false for a UUID already in the set, and that set is shared across all
            // steps of one cast.
            if (!struck.add(hit.m_20148_()))
                continue;
            CombatUtil2.applyStrike(user, hit, type.damage * multiplier);
            // The launch is computed against the previous step's position, not the new one.
            CombatUtil2.launchTowards(hit, position, 1.2, 0.5);
        }
        CombatUtil2.destroyBlocksAround(user, next, type.breakRange, 6.0);
        VoidCenturyMod.queueServerWork(1,
                () -> sweepSlash(user, next, direction, struck, remaining - 1, type, multiplier, slash));
    }

    private static Vec3 flatDirection(Vec3 look) {
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking nearly straight up or down leaves almost no horizontal component (squared length
        // under 1e-4), so +Z is used instead of normalising a near-zero vector.
        return flat.m_82556_() < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : flat.m_82541_();
    }
}
