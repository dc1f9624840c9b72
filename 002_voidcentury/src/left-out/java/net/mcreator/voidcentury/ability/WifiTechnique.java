/*
 * Picks the living entity closest to the player's look ray within 64 blocks. If that target's
 * sovereign haki level matches or exceeds the user's, it calls launchTowards with the player's
 * position; otherwise it stuns the target, locks its form and gives it two timed effects. tryWifi
 * is the shift-key path, with level checks and a 600-tick per-player cooldown kept in a static map
 * of ready times. useOnEntity is the skill path for progress value 11 and refunds energy and
 * cooldown when nobody is found. Both paths go through applyWifi, which deals 12 damage to any
 * chosen target.
 */
package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.entity.bb.BbTransform;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.gear5.GearFifth;
import net.mcreator.voidcentury.feature.haki.HaoshokuLimit;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class WifiTechnique {
    public static final int ABILITY_ID = 11;
    private static final double WIFI_RANGE = 64.0;
    private static final double AIM_RADIUS = 3.0;
    private static final double KNOCKBACK_RANGE = 12.0;
    private static final int STUN_TICKS = 70;
    private static final int EFFECT_TICKS = 120;
    private static final double PUSH_STRENGTH = 1.5;
    private static final double PUSH_LIFT = 0.6;
    private static final long COOLDOWN_TICKS = 600L;
    private static final int MIN_LEVEL = 10;
    /**
     * Maps each player UUID to the game time when the technique is ready again. A missing entry
     * means it is ready now.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static void clearCooldown(UUID player) {
        cooldowns.remove(player);
    }

    public static long remainingCooldown(UUID player, long now) {
        // Returns the ready time minus now, floored at 0. For example, ready at 1600 with now at
        // 1500 gives 100 ticks.
        return Math.max(0L, cooldowns.getOrDefault(player, 0L) - now);
    }

    private WifiTechnique() {
    }

    public static boolean tryWifi(ServerPlayer player) {
        // Without the shift key held or without the advancement, the call returns false with no
        // message. The locked message reports the observation level against 10 and the technique
        // level against 9.
        if (!player.m_6144_() || !PlayerSkills.hasHaoshokuAdvancement(player))
            return false;
        int port = PlayerSkills.getObservationHakiLevel(player);
        if (port < 10 || !canUseWifi(player)) {
            player.m_5661_(Component.m_237110_("voidcentury.message.wifi_locked", new Object[] {
                    Integer.valueOf(port), Integer.valueOf(10), Integer.valueOf(getTechLevel(player)), Integer.valueOf(9)
            }).m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        Level level = player.m_9236_();
        long now = level.m_46467_();
        Long ready = cooldowns.getOrDefault(player.m_20148_(), 0L);
        // A cooldown hit still returns true, so the input counts as handled. The remaining ticks
        // are shown rounded up to whole seconds: 21 ticks gives (21 + 19) / 20 = 2.
        if (now < ready) {
            long seconds = ready - now;
            player.m_5661_(Component.m_237110_("voidcentury.message.wifi_cooldown", new Object[] {
                    Long.valueOf((seconds + 19L) / 20L)
            }).m_130940_(ChatFormatting.GRAY), true);
            return true;
        }
        // The cooldown starts only when a target was found and the player is not in creative mode.
        // 600 ticks is 30 seconds.
        if (applyWifi(level, player) && !CreativeCheck.isCreative(player))
            cooldowns.put(player.m_20148_(), now + 600L);
        return true;
    }

    private static boolean canUseWifi(ServerPlayer player) {
        return getTechLevel(player) >= 9;
    }

    private static int getTechLevel(ServerPlayer player) {
        MobEffectInstance effect = player.m_21124_(MobEffects.f_19600_);
        int amplifier = effect == null ? 0 : effect.m_19564_();
        int skill = Math.max(HaoshokuLimit.getLimit(player),
                PlayerSkills.getSovereignHakiLevel(player));
        // The effect amplifier adds a quarter level per step, capped at 9: amplifier 35 gives 36 *
        // 0.25 = 9, and amplifier 3 gives 1. The result is the larger of that value and the higher
        // of the two haki values.
        return Math.max((int) Math.min((amplifier + 1) * 0.25, 9.0), skill);
    }

    public static boolean isProtected(LivingEntity target) {
        boolean gear5 = false;
        // A player with Gear Fifth active counts as protected outright. Otherwise, for a gear
        // level of 0 or more, the gear effect is removed and whether that removal succeeded is
        // used. resetFormAttributes is evaluated first in the return, so it runs on every call,
        // and its result can also mark the target as protected.
        if (target instanceof ServerPlayer player && GearFifth.isActive(player)) {
            gear5 = true;
        } else if (PlayerSkills.getGearLevel(target) >= 0) {
            gear5 = target.m_21195_(PlayerSkills.getGearEffect());
        }
        return PlayerSkills.resetFormAttributes(target) || gear5;
    }

    public static boolean useOnEntity(LevelAccessor world, Entity user) {
        if (!(user instanceof ServerPlayer player))
            return false;
        if ((int) PlayerSkills.getSkillProgress(user) != 11)
            return false;
        if (!SkillLockNotifier.meetsRequirement(player, 1.0E9))
            return false;
        // Refund the cost when no target was hit.
        if (!applyWifi(world, player)) {
            PlayerSkills.addEnergy(player, PlayerSkills.getSkillCost(player));
            PlayerSkills.clearCooldown(player);
        }
        // resetSkill runs whether or not a target was hit.
        PlayerSkills.resetSkill(player);
        return true;
    }

    private static boolean applyWifi(LevelAccessor world, ServerPlayer player) {
        CombatUtil2.playSound(player, SoundEvents.f_12090_, 1.4F, 1.6F);
        LivingEntity target = findTarget(player);
        if (target == null) {
            player.m_5661_(
                    Component.m_237115_("voidcentury.message.wifi_nobody").m_130940_(ChatFormatting.GRAY),
                    true);
            return false;
        }
        if (player.m_9236_() instanceof ServerLevel level)
            spawnParticleLine(level, getChestCenter((LivingEntity) player), getChestCenter(target));
        // Equal levels count as resisted, so the user needs a strictly higher sovereign haki level
        // to land the full effect.
        boolean resisted = PlayerSkills.getSovereignHakiLevel(target) >= PlayerSkills.getSovereignHakiLevel(player);
        if (resisted) {
            CombatUtil2.launchTowards(target, player.m_20182_(), 0.6, 0.25);
            player.m_5661_(Component.m_237110_("voidcentury.message.wifi_resisted", new Object[] {
                    target.m_7755_()
            }).m_130940_(ChatFormatting.GRAY), true);
        } else {
            boolean devil = false;
            if (target instanceof Mob mob) {
                // A mob with a human form is swapped for that form. The form then receives the
                // stun, the lock, the effects and the final strike, and the message uses the
                // reverted key.
                LivingEntity human = BbTransform.HumanForm.getHumanForm(mob);
                if (human != null) {
                    target = human;
                    devil = true;
                }
            }
            PlayerSkills.applyStun(target, 70, 1);
            FormLock.lockForm(target);
            // Both effects last 120 ticks, the first at amplifier 1 and the second at 0.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 1, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0, false, true));
            String key = (isProtected(target) || devil) ? "voidcentury.message.wifi_reverted" : "voidcentury.message.wifi_hit";
            player.m_5661_(Component.m_237110_(key, new Object[] {
                    target.m_7755_()
            }).m_130940_(ChatFormatting.DARK_RED), true);
        }
        // The 12-damage strike and the sound apply in both branches, so a target that resisted is
        // still damaged.
        CombatUtil2.applyStrike(player, target, 12.0);
        CombatUtil2.playSound(target, SoundEvents.f_12089_, 1.2F, 1.4F);
        return true;
    }

    // Picks the living entity closest to the look ray within range.
    private static LivingEntity findTarget(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 reach = eye.m_82549_(look.m_82490_(64.0));
        // The box spans from the eye to the end of the 64-block ray, grown by 3 on each side. It
        // is a coarse filter ahead of the exact ray test below.
        AABB search = new AABB(eye, reach).m_82400_(3.0);
        List<LivingEntity> living = player.m_9236_().m_6443_(LivingEntity.class, search, e -> e != player && e
                .m_6084_() && canTarget(player, e));
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity entity : living) {
            Vec3 point = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
            Vec3 offset = point.m_82546_(eye);
            double along = offset.m_82526_(look);
            if (along <= 0.0 || along > 64.0)
                continue;
            // off is the perpendicular distance from the ray, and the winner is the entity closest
            // to the ray rather than the nearest one. Example: given one entity 10 blocks ahead
            // and 1 off, and another 40 blocks ahead and 0.5 off, the second is chosen.
            double off = offset.m_82546_(look.m_82490_(along)).m_82553_();
            if (off > 3.0)
                continue;
            if (off < bestDistance) {
                bestDistance = off;
                best = entity;
            }
        }
        return best;
    }

    private static boolean canTarget(ServerPlayer player, LivingEntity entity) {
        // Entities that are not players can always be targeted; players only when canPvp allows
        // it.
        return !(entity instanceof Player other) || PlayerSkills.canPvp(player, other);
    }

    private static Vec3 getChestCenter(LivingEntity entity) {
        return entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0);
    }

    private static void spawnParticleLine(ServerLevel level, Vec3 from, Vec3 to) {
        // Uses at least 8 steps, otherwise 1.5 per block. A 20-block line uses 30 steps and 31
        // points, both ends included, and each point is jittered by up to 0.3 on each axis.
        int steps = (int) Math.max(8.0, from.m_82554_(to) * 1.5);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_165921_(to, (double) i / steps);
            level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    point.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 0.6,
                    point.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 0.6,
                    point.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 0.6, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
