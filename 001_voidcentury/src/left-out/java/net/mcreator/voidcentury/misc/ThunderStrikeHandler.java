/*
 * Handles a server-side targeted strike that is gated by several player checks and a per-player
 * cooldown. activate checks the sender's state, advancement, haki level and power, then the
 * cooldown map, and then calls strikeArea. strikeArea checks the rank and the cost and hands off
 * to AbilityRunner, whose callback runs strikeTarget. strikeTarget picks the living entity closest
 * to the player's line of sight. It then either pushes that entity or stuns and debuffs it, and
 * finally pulls it with knockback. COOLDOWNS is static state shared by every player and is keyed
 * by UUID.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ThunderStrikeHandler {
	private static final double MAX_DISTANCE = 64.0;
	private static final double AIM_RADIUS = 3.0;
	private static final double PULL_DISTANCE = 12.0;
	private static final int MARK_DURATION = 70;
	private static final int EFFECT_DURATION = 120;
	private static final double PARTICLE_DENSITY = 1.5;
	private static final double PUSH_STRENGTH = 0.6;
	/**
	 * 600 ticks, or 30 seconds at 20 ticks per second.
	 */
	private static final long COOLDOWN_TICKS = 600L;

	/**
	 * Holds the world game time at which each player may strike again. Entries are removed by
	 * clearCooldown and by activate's rollback.
	 */
	private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

	private ThunderStrikeHandler() {
	}

	public static void clearCooldown(UUID id) {
		COOLDOWNS.remove(id);
	}

	/**
	 * A missing id defaults to 0, so the result is 0. For example, readyAt 1600 with now 1000
	 * gives 600.
	 */
	public static long remainingCooldown(UUID id, long now) {
		return Math.max(0L, COOLDOWNS.getOrDefault(id, 0L) - now);
	}

	public static int getPower(ServerPlayer player) {
		return AuraTicker.getAuraPower(player);
	}

	/**
	 * clearAttributeModifiers is the left operand of ||, so it runs on every call whatever the
	 * shield checks found.
	 */
	static boolean isShielded(LivingEntity entity) {
		boolean shielded = false;
		if (entity instanceof ServerPlayer sp && LegacyFormGuard.isGuarded(sp)) {
			shielded = true;
		} else if (AbilityHelper.getCounterRemainder(entity) >= 0) {
			shielded = entity.m_21195_(AbilityHelper.getGearEffect());
		}
		return AbilityHelper.clearAttributeModifiers(entity) || shielded;
	}

	public static final int REQUIRED_RANK = 11;
	private static final int MIN_LEVEL = 10;

	/**
	 * Returns false when the preconditions fail. It returns true once the cooldown message was
	 * shown or a strike was attempted.
	 */
	public static boolean activate(ServerPlayer sender) {
		if (!sender.m_6144_() || !AbilityHelper.hasDefaultAdvancement(sender))
			return false;
		int level = AbilityHelper.getObservationHakiLevel(sender);
		if (level < MIN_LEVEL || !hasEnoughPower(sender)) {
			sender.m_5661_(net.minecraft.network.chat.Component.m_237110_(StringTable.getString(2754), new Object[]{level, MIN_LEVEL, getPower(sender), 9}).m_130940_(net.minecraft.ChatFormatting.GRAY), true);
			return false;
		}
		net.minecraft.world.level.Level world = sender.m_9236_();
		long now = world.m_46467_();
		long readyAt = COOLDOWNS.getOrDefault(sender.m_20148_(), 0L);
		if (now < readyAt) {
			// Rounds the remaining ticks up to whole seconds; for example, 21 ticks gives
			// (21+19)/20 = 2.
			sender.m_5661_(net.minecraft.network.chat.Component.m_237110_(StringTable.getString(2755), new Object[]{(readyAt - now + 19) / 20}).m_130940_(net.minecraft.ChatFormatting.GRAY), true);
			return true;
		}
		// The cooldown is kept only when strikeArea went ahead and the player is not in creative;
		// a strike that finds no target clears it again.
		COOLDOWNS.put(sender.m_20148_(), now + COOLDOWN_TICKS);
		if (!strikeArea(world, sender) || EntityExemptions.isCreativePlayer(sender))
			COOLDOWNS.remove(sender.m_20148_());
		return true;
	}

	private static boolean hasEnoughPower(ServerPlayer sender) {
		return getPower(sender) >= 9;
	}

	public static boolean strikeArea(net.minecraft.world.level.LevelAccessor world, Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return false;
		// The counter value is truncated to an int before it is compared, so 11.9 also passes.
		if ((int) AbilityHelper.getCounterRemainder(entity) != REQUIRED_RANK)
			return false;
		if (!CostChecker.hasEnough(player, 1E09))
			return false;
		// strikeArea returns true as soon as the runner is started, even if the callback later
		// finds no target.
		AbilityRunner.run(world, player, null, 15, 15, (target, xOffset, yOffset) -> {
			// When no target is found, the callback gives back the cost and clears the helper's
			// cooldown and the strike cooldown.
			if (!strikeTarget(world, target)) {
				AbilityHelper.restoreEnergy(target, AbilityHelper.getSkillCost(target));
				AbilityHelper.clearCooldown((LivingEntity) target);
				clearCooldown(target.m_20148_());
			}
		});
		return true;
	}

	private static boolean strikeTarget(net.minecraft.world.level.LevelAccessor world, ServerPlayer player) {
		ExplosionUtil.playSound(player, SoundEvents.f_12090_, 1.4f, 1.6f);
		LivingEntity target = findTarget(player);
		if (target == null) {
			player.m_5661_(net.minecraft.network.chat.Component.m_237115_(StringTable.getString(2756)).m_130940_(net.minecraft.ChatFormatting.GRAY), true);
			return false;
		}
		if (player.m_9236_() instanceof ServerLevel level)
			spawnParticleTrail(level, centerPoint(player), centerPoint(target));

		// A tie goes to the target: equal strength takes the push branch rather than the stun
		// branch.
		boolean hasHaki = AbilityHelper.getHakiStrength(target) >= AbilityHelper.getHakiStrength(player);
		if (hasHaki) {
			ExplosionUtil.pushEntity(target, player.m_20182_(), PUSH_STRENGTH, 0.25);
			player.m_5661_(net.minecraft.network.chat.Component.m_237110_(StringTable.getString(2757), new Object[]{target.m_7755_()}).m_130940_(net.minecraft.ChatFormatting.GRAY), true);
		} else {
			boolean playerForm = false;
			// When a mob has a human form, the stun, the effects, the message name and the final
			// pull all go to that form instead.
			if (target instanceof net.minecraft.world.entity.Mob mob) {
				LivingEntity original = MobTransformHandler.FormShifter.getHumanForm(mob);
				if (original != null) {
					target = original;
					playerForm = true;
				}
			}
			AbilityHelper.applyStun(target, MARK_DURATION, 1);
			FormLockHandler.applyFormLock(target);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 1, false, true));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_DURATION, 0, false, true));
			// isShielded runs before the playerForm test, so its modifier clearing happens even
			// for human forms.
			boolean unshielded = !isShielded(target) && !playerForm;
			player.m_5661_(net.minecraft.network.chat.Component.m_237110_(unshielded ? StringTable.getString(2759) : StringTable.getString(2758), new Object[]{target.m_7755_()}).m_130940_(net.minecraft.ChatFormatting.DARK_RED), true);
		}
		ExplosionUtil.applyKnockback(player, target, PULL_DISTANCE);
		ExplosionUtil.playSound(target, SoundEvents.f_12089_, 1.2f, 1.4f);
		return true;
	}

	/**
	 * The box from the eye to the end point, grown by AIM_RADIUS, is only a broad filter. Each
	 * candidate's mid-height point is then projected onto the look vector: forward is the distance
	 * along the ray and lateral is the distance from it. For example, with look (1,0,0) and an
	 * offset of (10,2,0), forward is 10 and lateral is 2, so the candidate qualifies. The smallest
	 * lateral wins, and the strict < keeps the earlier candidate on ties.
	 */
	private static LivingEntity findTarget(ServerPlayer player) {
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20154_().m_82541_();
		Vec3 end = eye.m_82549_(look.m_82490_(MAX_DISTANCE));
		AABB box = new AABB(eye, end).m_82400_(AIM_RADIUS);
		List<LivingEntity> candidates = player.m_9236_().m_6443_(LivingEntity.class, box, candidate -> candidate != player && candidate.m_6084_() && canTarget(player, candidate));
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		for (LivingEntity candidate : candidates) {
			Vec3 center = candidate.m_20182_().m_82520_(0.0, candidate.m_20206_() * 0.5, 0.0);
			Vec3 toCenter = center.m_82546_(eye);
			double forward = toCenter.m_82526_(look);
			if (forward <= 0 || forward > MAX_DISTANCE)
				continue;
			double lateral = toCenter.m_82546_(look.m_82490_(forward)).m_82553_();
			if (lateral <= AIM_RADIUS && lateral < bestDistance) {
				bestDistance = lateral;
				best = candidate;
			}
		}
		return best;
	}

	private static boolean canTarget(ServerPlayer attacker, LivingEntity candidate) {
		return !AbilityHelper.isUntargetable(candidate) && (!(candidate instanceof Player other) || AbilityHelper.canPvp(attacker, other));
	}

	/**
	 * Uses 60% of the height, while findTarget aims at 50%.
	 */
	private static Vec3 centerPoint(LivingEntity entity) {
		return entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0);
	}

	/**
	 * Spaces the points about 1.5 per block with a floor of 8 steps; for example, 20 blocks gives
	 * 30 steps and 31 points including both ends. Each point is jittered by up to 0.3 on each
	 * axis.
	 */
	private static void spawnParticleTrail(ServerLevel level, Vec3 start, Vec3 end) {
		double distance = start.m_82554_(end);
		int steps = (int) Math.max(8, distance * PARTICLE_DENSITY);
		for (int i = 0; i <= steps; i++) {
			Vec3 point = start.m_165921_(end, (double) i / steps);
			level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), point.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 0.6, point.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 0.6, point.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 0.6, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}
}
