/*
 * Picks the living entity nearest the caster's look line within 64 blocks, draws a jittered
 * particle line to it, and then either pushes it away or stuns and debuffs it, depending on who
 * has more strength. Two entry points lead into applyWifiEffect. tryActivate is gated by level,
 * power and a per-player 600-tick cooldown stored as next-allowed game times in a static map.
 * activate is gated by skill id 11 and an energy check, consumes energy afterwards and has no
 * cooldown.
 */
package net.mcreator.voidcentury.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Wifi skill: draws a particle line from the caster to the living entity
 * closest to its line of sight. A target at least as strong as the caster is
 * only pushed back; a weaker one is stunned and debuffed.
 */
public final class WifiSkill {
	private WifiSkill() {
	}

	public static final int REQUIRED_LEVEL = 11;
	private static final double MAX_RANGE = 64.0D;
	private static final double AIM_RADIUS = 3.0D;
	private static final double PULL_DISTANCE = 12.0D;
	private static final int STUN_TICKS = 14 * 5;
	private static final int EFFECT_DURATION = 24 * 5;
	private static final double PARTICLE_DENSITY = 1.5D;
	private static final double BODY_HEIGHT_RATIO = 0.6D;
	private static final long COOLDOWN_TICKS = 600L;
	private static final int MIN_POWER = 10;
	private static final Map<UUID, Long> cooldowns = new HashMap<>();

	public static boolean tryActivate(ServerPlayer player) {
		// Returns false silently when m_6144_ fails or the player has no skill.
		if (!player.m_6144_() || !PlayerStats.hasSkill(player))
			return false;
		int level = PlayerStats.getLevel(player);
		if (level < MIN_POWER || !hasEnoughPower(player)) {
			// The last argument, REQUIRED_LEVEL - 2, is 9, the same threshold hasEnoughPower uses.
			player.m_5661_(Component.m_237110_("voidcentury.message.wifi_locked", level, MIN_POWER, getPower(player), REQUIRED_LEVEL - 2)
					.m_130940_(ChatFormatting.GRAY), true);
			return false;
		}
		long gameTime = player.m_9236_().m_46467_();
		// The map holds the earliest game time for the next use, so a player with no entry
		// (default 0) can fire at once.
		long lastActivation = cooldowns.getOrDefault(player.m_20148_(), 0L);
		if (gameTime < lastActivation) {
			// Remaining ticks are rounded up to whole seconds: 21 ticks give (21 + 19) / 20 = 2,
			// and 20 ticks give 1. This path returns true although nothing fired.
			player.m_5661_(Component.m_237110_("voidcentury.message.wifi_cooldown", (lastActivation - gameTime + 19L) / 20L)
					.m_130940_(ChatFormatting.GRAY), true);
			return true;
		}
		// The cooldown is recorded before the effect runs, so it is spent even when no target is
		// found.
		cooldowns.put(player.m_20148_(), gameTime + COOLDOWN_TICKS);
		applyWifiEffect(player.m_9236_(), player);
		return true;
	}

	private static boolean hasEnoughPower(ServerPlayer player) {
		return getPower(player) >= 9;
	}

	// Best of the strength-potion value, the perk bonus and the strength stat.
	private static int getPower(ServerPlayer player) {
		MobEffectInstance battack = player.m_21124_(MobEffects.f_19600_);
		// Amplifier plus one, times 0.25, capped at 9 and truncated: no effect or amplifier 0
		// gives 0, amplifier 3 gives 1, and amplifier 35 or more gives 9.
		int potionPower = (int) Math.min(((battack == null ? 0 : battack.m_19564_()) + 1) * 0.25D, 9);
		return Math.max(potionPower, Math.max(PerkUtil.getBonus(player), PlayerStats.getStrength(player)));
	}

	static boolean isRevertible(LivingEntity target) {
		boolean devil = false;
		if (target instanceof ServerPlayer sp && ReversalUtil.hasReversal(sp)) {
			devil = true;
		} else if (PlayerStats.getEffectLevel(target) >= 0) {
			// Reached only when the target is not a ServerPlayer with a reversal; the boolean from
			// calling m_21195_ with the revert effect decides the result.
			devil = target.m_21195_(PlayerStats.getRevertEffect());
		}
		return PlayerStats.isImmune(target) || devil;
	}

	public static boolean activate(LevelAccessor world, Entity player) {
		if (!(player instanceof ServerPlayer sp))
			return false;
		if ((int) PlayerStats.getSkillId(player) != REQUIRED_LEVEL)
			return false;
		if (!EnergyCheck.hasEnergy(sp, 1_000_000_000.0D))
			return false;

		applyWifiEffect(world, sp);
		PlayerStats.consumeEnergy(sp);
		return true;
	}

	private static void applyWifiEffect(LevelAccessor world, ServerPlayer player) {
		SkillAnimations.play(world, player, SkillAnimations.Animation.ENERGY_CHARGE);
		CombatUtil.playSound(player, SoundEvents.f_12090_, 1.4F, 1.6F);

		LivingEntity target = findTarget(player);
		// The animation and sound above have already played, so a miss still shows them and then
		// sends only a grey message.
		if (target == null) {
			player.m_5661_(Component.m_237115_("voidcentury.message.wifi_nobody")
					.m_130940_(ChatFormatting.GRAY), true);
			return;
		}

		// Particle line from the caster to the chosen target.
		if (player.m_9236_() instanceof ServerLevel sl)
			spawnBeamLine(sl, getHitPoint(player), getHitPoint(target));

		// Equal strength counts as resisting; only a strictly weaker target is stunned for 70
		// ticks and given two effects for 120 ticks, the first at amplifier 1 and the second at 0.
		if (PlayerStats.getStrength(target) >= PlayerStats.getStrength(player)) {
			// A target at least as strong resists and is only pushed away from the caster.
			CombatUtil.pushAway(target, player.m_20182_(), 0.6D, 0.25D);
			player.m_5661_(Component.m_237110_("voidcentury.message.wifi_resisted", target.m_7755_())
					.m_130940_(ChatFormatting.GRAY), true);
		} else {
			PlayerStats.applyStun(target, STUN_TICKS, 1);
			StateUtil.clearState(target);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 1, false, true));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_DURATION, 0, false, true));
			player.m_5661_(Component.m_237110_(
							isRevertible(target) ? "voidcentury.message.wifi_reverted" : "voidcentury.message.wifi_hit",
							target.m_7755_())
					.m_130940_(ChatFormatting.DARK_RED), true);
		}
		// Runs in both branches, so even a resisting target is linked at distance 12 and hears the
		// sound.
		CombatUtil.linkEntities(player, target, PULL_DISTANCE);
		CombatUtil.playSound(target, SoundEvents.f_12089_, 1.2F, 1.4F);
	}

	private static LivingEntity findTarget(ServerPlayer player) {
		Vec3 start = player.m_146892_();
		Vec3 dir = player.m_20154_().m_82541_();
		Vec3 end = start.m_82549_(dir.m_82490_(MAX_RANGE));
		AABB box = new AABB(start, end).m_82400_(AIM_RADIUS);
		var candidates = player.m_9236_().m_6443_(LivingEntity.class, box,
				e -> e != player && e.m_6084_() && isValidTarget(player, e));

		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		for (LivingEntity candidate : candidates) {
			// A candidate whose mid-height is 10 blocks ahead and 2 blocks off the line gives
			// along = 10 and distance 2, so it qualifies; because of the strict <, the first of
			// several equally close candidates is kept.
			Vec3 toTarget = candidate.m_20182_().m_82520_(0.0D, candidate.m_20206_() * 0.5D, 0.0D).m_82546_(start);
			double along = toTarget.m_82526_(dir);
			if (along <= 0.0D || along > MAX_RANGE)
				continue;

			double distanceFromLine = toTarget.m_82546_(dir.m_82490_(along)).m_82553_();
			if (distanceFromLine <= AIM_RADIUS && distanceFromLine < bestDistance) {
				bestDistance = distanceFromLine;
				best = candidate;
			}
		}
		return best;
	}

	private static boolean isValidTarget(ServerPlayer player, LivingEntity entity) {
		return !(entity instanceof Player other) || PlayerStats.canAffect(player, other);
	}

	private static Vec3 getHitPoint(LivingEntity target) {
		return target.m_20182_().m_82520_(0.0D, target.m_20206_() * BODY_HEIGHT_RATIO, 0.0D);
	}

	private static void spawnBeamLine(ServerLevel level, Vec3 start, Vec3 end) {
		// Uses at least 8 steps, otherwise 1.5 per block: a 20-block line gives 30 steps and 31
		// points, since i runs to steps inclusive. The floor of 8 keeps the divisor nonzero, and
		// each point is jittered by up to 0.3 per axis.
		int steps = (int) Math.max(8.0D, start.m_82554_(end) * PARTICLE_DENSITY);
		for (int i = 0; i <= steps; i++) {
			Vec3 point = start.m_165921_(end, (double) i / steps);
			level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), point.f_82479_ + (level.f_46441_.m_188500_() - 0.5D) * 0.6D,
					point.f_82480_ + (level.f_46441_.m_188500_() - 0.5D) * 0.6D, point.f_82481_ + (level.f_46441_.m_188500_() - 0.5D) * 0.6D,
					1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
	}
}
