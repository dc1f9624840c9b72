/*
 * Cancels incoming attacks on a player who has the haki toggle enabled and observation haki at
 * level 4 or higher. onAttack drops self-inflicted and non-dodgeable damage first, then splits
 * projectiles from other attacks. Projectiles are always cancelled. Other attacks are cancelled
 * only by a random roll against a chance taken from the level gap with the attacker, and each
 * success spends one charge from the shared HakiState. A visible dodge sets the shared cooldown,
 * pushes the player sideways and plays effects. A successful non-projectile dodge also adds to the
 * persistent counter that getPerfectDodges reads.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class AutoDodge {
	public static final int MIN_HAKI_LEVEL = 4;
	private static final int PARRY_COOLDOWN = 6;
	private static final double DODGE_SPEED_FACTOR = 0.95D;
	private static final double DODGE_LIFT = 0.18D;
	private static final int PARTICLE_COUNT = 26;
	private static final double PARTICLE_SCALE = 0.8D;
	private static final int BURST_COUNT = 10;
	private static final String PERFECT_DODGES_KEY = "voidcentury_perfect_dodges";

	private AutoDodge() {
	}

	public static int getPerfectDodges(Player player) {
		return player.getPersistentData().m_128469_(StringDecoder.lookup(1363)).m_128451_(StringDecoder.lookup(1715));
	}

	/**
	 * Reads the nested stats compound, adds one to its counter and puts the compound back under
	 * the same key. Putting it back keeps the increment stored even when the read had to create
	 * the nested compound.
	 */
	private static void incrementPerfectDodges(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		CompoundTag skillStats = data.m_128469_(StringDecoder.lookup(1363));
		skillStats.m_128405_(StringDecoder.lookup(1715), skillStats.m_128451_(StringDecoder.lookup(1715)) + 1);
		data.m_128365_(StringDecoder.lookup(1363), skillStats);
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onAttack(LivingAttackEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!HakiState.isEnabled(player)) {
			return;
		}
		if (PlayerSkillHelper.getObservationHakiLevel(player) < MIN_HAKI_LEVEL) {
			return;
		}
		LivingEntity attacker = getAttacker(event.getSource());
		// Self-damage is never dodged, whether it comes directly or from the player's own
		// projectile.
		if (attacker == player) {
			return;
		}
		if (!isDodgeable(event.getSource())) {
			return;
		}
		// This state is shared with the other haki features. level is the pool of non-projectile
		// dodges and is refilled by FutureSight.activate. cooldown rate-limits both dodge paths.
		HakiState state = HakiState.getState(player);
		// Projectiles are always evaded; the visual dodge is rate-limited by the cooldown
		if (isProjectile(event.getSource())) {
			event.setCanceled(true);
			if (state.cooldown <= 0) {
				state.cooldown = PARRY_COOLDOWN;
				// The push is computed away from the owning attacker if one is known, otherwise
				// from the direct entity. If both are null the player's own position is used,
				// which sends applyDodgeKnockback to its facing-based fallback.
				Entity projectile = (attacker != null) ? attacker : event.getSource().m_7640_();
				// The start point is captured before the knockback is applied, so the effects mark
				// where the dodge began.
				Vec3 from = player.m_20182_();
				applyDodgeKnockback(player, (projectile != null) ? projectile.m_20182_() : player.m_20182_());
				spawnDodgeEffects(player, from);
			}
			return;
		}
		// Non-projectile damage with no living source is never dodged.
		if (attacker == null) {
			return;
		}
		// A non-projectile dodge needs both an expired cooldown and at least one remaining level
		// charge.
		if (state.cooldown > 0 || state.level <= 0) {
			return;
		}
		double chance = getDodgeChance(player, attacker);
		// The roll is a double in [0, 1) and the dodge succeeds only when it is below chance, so a
		// chance of 1.0 always succeeds.
		if (player.m_217043_().m_188500_() >= chance) {
			return;
		}
		state.level--;
		state.cooldown = PARRY_COOLDOWN;
		incrementPerfectDodges(player);
		event.setCanceled(true);
		Vec3 from = player.m_20182_();
		applyDodgeKnockback(player, attacker.m_20182_());
		spawnDodgeEffects(player, from);
		// Sends the lowered level and the new cooldown to the client.
		HakiSync.sync(player, state);
	}

	/**
	 * Prefers the causing entity if it is living, then the living owner of a direct Projectile,
	 * and otherwise returns null.
	 */
	private static LivingEntity getAttacker(DamageSource source) {
		Entity causing = source.m_7639_();
		if (causing instanceof LivingEntity living) {
			return living;
		}
		Entity projectile = source.m_7640_();
		if (projectile instanceof Projectile pr && pr.m_19749_() instanceof LivingEntity owner) {
			return owner;
		}
		return null;
	}

	/**
	 * A source counts as a projectile when its direct entity is a Projectile or when its damage
	 * type carries the tag checked here.
	 */
	private static boolean isProjectile(DamageSource source) {
		if (source.m_7640_() instanceof Projectile) {
			return true;
		}
		return source.m_269533_(DamageTypeTags.f_268524_);
	}

	/**
	 * A source is dodgeable only when it carries none of the five damage-type tags listed.
	 */
	private static boolean isDodgeable(DamageSource source) {
		return !source.m_269533_(DamageTypeTags.f_268738_) && !source.m_269533_(DamageTypeTags.f_268437_)
				&& !source.m_269533_(DamageTypeTags.f_268549_) && !source.m_269533_(DamageTypeTags.f_268745_)
				&& !source.m_269533_(DamageTypeTags.f_268581_);
	}

	/**
	 * diff is the player's observation level minus the higher of the attacker's observation and
	 * sovereign levels. A gap of 2 or more guarantees the dodge; otherwise the chance is 0.55 +
	 * 0.22 * diff with a floor of 0.1. So diff 1 gives 0.77, diff 0 gives 0.55, diff -1 gives
	 * 0.33, diff -2 gives 0.11 and diff -3 or lower gives 0.1.
	 */
	private static double getDodgeChance(Player player, LivingEntity attacker) {
		int diff = PlayerSkillHelper.getObservationHakiLevel(player)
				- Math.max(PlayerSkillHelper.getObservationHakiLevel(attacker),
						PlayerSkillHelper.getSovereignHakiLevel(attacker));
		if (diff >= 2) {
			return 1.0D;
		}
		return Math.max(0.1D, 0.55D + 0.22D * diff);
	}

	private static void applyDodgeKnockback(ServerPlayer player, Vec3 from) {
		// The game rule turns off the sidestep only; the caller still spawns the effects.
		if (VoidCenturyGameRules.dodgeInPlace(player.m_9236_())) {
			return;
		}
		Vec3 away = player.m_20182_().m_82546_(from);
		Vec3 horiz = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
		// A near-zero horizontal offset cannot be normalised meaningfully, so a direction derived
		// from the player's yaw replaces it.
		if (horiz.m_82556_() < 1.0E-4D) {
			float yaw = player.m_146908_();
			horiz = new Vec3(-Math.cos(Math.toRadians(yaw)), 0.0D, -Math.sin(Math.toRadians(yaw)));
		} else {
			horiz = horiz.m_82541_();
		}
		// Sidestep perpendicular to the attack direction, to a random side
		Vec3 dodge = new Vec3(-horiz.f_82481_, 0.0D, horiz.f_82479_);
		if (player.m_217043_().m_188499_()) {
			dodge = dodge.m_82490_(-1.0D);
		}
		// The final velocity is the unit sidestep scaled by 0.95, plus 0.18 upward.
		player.m_20256_(dodge.m_82490_(DODGE_SPEED_FACTOR).m_82520_(0.0D, DODGE_LIFT, 0.0D));
		// The two flags and the motion packet sent to this player push the new velocity to the
		// client immediately.
		player.f_19812_ = true;
		player.f_19864_ = true;
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	private static void spawnDodgeEffects(ServerPlayer player, Vec3 from) {
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		double h = player.m_20206_();
		double w = player.m_20205_();
		// The particles form a column. Particle i sits h * i / 26 above the start point, with
		// random horizontal jitter of up to half the player's width either side.
		for (int i = 0; i < PARTICLE_COUNT; i++) {
			level.m_8767_(ParticleTypes.f_123810_, from.f_82479_ + (level.f_46441_.m_188500_() - 0.5D) * w,
					from.f_82480_ + h * i / PARTICLE_COUNT,
					from.f_82481_ + (level.f_46441_.m_188500_() - 0.5D) * w, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
		CombatHelper.spawnParticleRing(level, ParticleTypes.f_123766_, from, PARTICLE_SCALE, BURST_COUNT);
		level.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_, SoundEvents.f_12230_, SoundSource.PLAYERS, 0.5F,
				1.8F);
	}

	/**
	 * Sends a status message chosen by whether the toggle is enabled, aqua when on and gray when
	 * off, then syncs the state so the client matches.
	 */
	public static void sendDodgeStatus(ServerPlayer player) {
		boolean on = HakiState.isEnabled(player);
		player.m_5661_(
				Component.m_237115_(on ? StringDecoder.lookup(1716) : StringDecoder.lookup(1717))
						.m_130940_(on ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
		HakiSync.sync(player, HakiState.getState(player));
	}
}
