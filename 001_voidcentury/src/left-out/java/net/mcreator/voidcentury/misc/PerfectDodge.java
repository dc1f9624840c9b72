/*
 * Lets players who have dodging enabled and an observation haki level of at least 4 avoid incoming
 * hits. Projectile hits are always cancelled at no cost, while other hits need an attacker, a
 * spare charge and a won roll. Both kinds share the flashTimer cooldown in DodgeData. A dodge
 * pushes the player sideways and plays particles and a sound; melee dodges also raise a stat in
 * persistent data and sync DodgeData to clients.
 */
package net.mcreator.voidcentury.misc;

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
public final class PerfectDodge {
	public static final int minDodgeLevel = 4;
	/**
	 * Value written to flashTimer after a dodge; a new dodge needs the timer at zero or below.
	 */
	private static final int dodgeCooldown = 6;
	private static final double knockbackScale = 0.95;
	private static final double knockbackLift = 0.18;
	private static final int particleCount = 26;
	private static final double particleSpread = 0.8;
	private static final int particleBurst = 10;
	private static final String perfectDodgesTagKey = "voidcentury_perfect_dodges";

	private PerfectDodge() {
	}

	public static int getPerfectDodges(Player player) {
		CompoundTag tag = player.getPersistentData();
		// Missing compounds and keys read as empty and zero, so a player with no record gets 0.
		return tag.m_128469_(StringTable.getString(2455)).m_128451_(StringTable.getString(3493));
	}

	private static void incrementPerfectDodges(ServerPlayer player) {
		CompoundTag tag = player.getPersistentData();
		CompoundTag stats = tag.m_128469_(StringTable.getString(2455));
		stats.m_128405_(StringTable.getString(3493),
				stats.m_128451_(StringTable.getString(3493)) + 1);
		// Writing the compound back matters because a missing key yields a detached empty tag,
		// which would otherwise lose the new count.
		tag.m_128365_(StringTable.getString(2455), stats);
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onAttack(LivingAttackEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !DodgeData.isEnabled(player))
			return;
		if (AbilityHelper.getObservationHakiLevel(player) < minDodgeLevel)
			return;
		LivingEntity attacker = getAttacker(event.getSource());
		if (attacker == player || !isDodgeable(event.getSource()))
			return;
		DodgeData data = DodgeData.get(player);
		if (isProjectileDamage(event.getSource())) {
			// Projectiles are cancelled even while flashTimer is running; only the push and the
			// particles wait for the cooldown.
			event.setCanceled(true);
			if (data.flashTimer <= 0) {
				data.flashTimer = dodgeCooldown;
				Entity origin = attacker != null ? attacker : event.getSource().m_7640_();
				Vec3 playerPos = player.m_20182_();
				// With neither an attacker nor a direct entity, the player's own position is used,
				// which leads to the facing-based direction in launchPlayerAway.
				launchPlayerAway(player, origin != null ? origin.m_20182_() : player.m_20182_());
				spawnDodgeParticles(player, playerPos);
			}
			return;
		}
		if (attacker == null || data.flashTimer > 0 || data.charges <= 0)
			return;
		// The dodge fails when a roll in [0, 1) is at or above the chance, so a chance of 1.0
		// always succeeds.
		if (player.m_217043_().m_188500_() >= getDodgeChance(player, attacker))
			return;
		if (!ReachCheck.isInReach(player, 15.0f))
			return;
		data.charges--;
		data.flashTimer = dodgeCooldown;
		incrementPerfectDodges(player);
		event.setCanceled(true);
		Vec3 playerPos = player.m_20182_();
		launchPlayerAway(player, attacker.m_20182_());
		spawnDodgeParticles(player, playerPos);
		EntityStatePacket.sendState(player, data);
	}

	private static LivingEntity getAttacker(DamageSource source) {
		if (source.m_7639_() instanceof LivingEntity living) {
			return living;
		}
		if (source.m_7640_() instanceof Projectile projectile
				&& projectile.m_19749_() instanceof LivingEntity living) {
			return living;
		}
		return null;
	}

	private static boolean isProjectileDamage(DamageSource source) {
		return source.m_7640_() instanceof Projectile
				|| source.m_269533_(DamageTypeTags.f_268524_);
	}

	private static boolean isDodgeable(DamageSource source) {
		// A source tagged with any of these five damage type tags is never dodged.
		return !source.m_269533_(DamageTypeTags.f_268738_)
				&& !source.m_269533_(DamageTypeTags.f_268437_)
				&& !source.m_269533_(DamageTypeTags.f_268549_)
				&& !source.m_269533_(DamageTypeTags.f_268745_)
				&& !source.m_269533_(DamageTypeTags.f_268581_);
	}

	private static double getDodgeChance(Player player, LivingEntity attacker) {
		int levelDiff = AbilityHelper.getObservationHakiLevel(player)
				- Math.max(AbilityHelper.getObservationHakiLevel(attacker),
						AbilityHelper.getSovereignHakiLevel(attacker));
		if (levelDiff >= 2) {
			return 1.0;
		}
		// levelDiff is the player's observation level minus the attacker's higher of observation
		// and sovereign levels. A diff of 1 gives 0.77, 0 gives 0.55, -1 gives 0.33 and -2 gives
		// 0.11; -3 or lower is clamped to 0.1.
		return Math.max(0.1, 0.55 + levelDiff * 0.22);
	}

	private static void launchPlayerAway(ServerPlayer player, Vec3 source) {
		if (DimensionCheck.isExemptDimension(player.m_9236_())) {
			return;
		}
		Vec3 fromSource = player.m_20182_().m_82546_(source);
		Vec3 directionFromSource = new Vec3(fromSource.f_82479_, 0.0, fromSource.f_82481_);
		Vec3 toward;
		// When the source is within 0.01 blocks horizontally, the player's yaw supplies the
		// reference direction, since a zero vector cannot be normalised.
		if (directionFromSource.m_82556_() < 1.0E-4) {
			double yawRad = Math.toRadians(player.m_146908_());
			toward = new Vec3(-Math.cos(yawRad), 0.0, -Math.sin(yawRad));
		} else {
			toward = directionFromSource.m_82541_();
		}
		// Rotating 90 degrees in the horizontal plane turns the push into a sidestep. For a source
		// due west, toward is (1, 0, 0), and the velocity becomes (0, 0.18, 0.95) or its Z-mirror.
		Vec3 perpendicular = new Vec3(-toward.f_82481_, 0.0, toward.f_82479_);
		if (player.m_217043_().m_188499_()) {
			perpendicular = perpendicular.m_82490_(-1.0);
		}
		player.m_20256_(perpendicular.m_82490_(knockbackScale).m_82520_(0.0, knockbackLift, 0.0));
		// The flags mark the velocity change for syncing, and the packet sends it to the player's
		// own client directly.
		player.f_19812_ = true;
		player.f_19864_ = true;
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	private static void spawnDodgeParticles(ServerPlayer player, Vec3 playerPos) {
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		double playerHeight = player.m_20206_();
		double playerWidth = player.m_20205_();
		for (int i = 0; i < particleCount; i++) {
			double x = playerPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * playerWidth;
			// Particles climb the body in steps of height/26, from the feet to just under the top;
			// i = 13 sits at half height.
			double y = playerPos.f_82480_ + (playerHeight * i / particleCount);
			double z = playerPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * playerWidth;
			level.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
		}
		ExplosionUtil.spawnCircleParticles(level, ParticleTypes.f_123766_, playerPos,
				particleSpread, particleBurst);
		// A null player makes the sound audible to everyone nearby, including the dodging player.
		level.m_6263_(null, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_,
				SoundEvents.f_12230_, SoundSource.PLAYERS, 0.5f, 1.8f);
	}

	public static void sendDodgeStatus(ServerPlayer player) {
		// Each call flips the enabled flag, then shows the new state in the action bar and syncs
		// DodgeData.
		boolean enabled = DodgeData.toggle(player);
		player.m_5661_(Component.m_237115_(enabled ? StringTable.getString(3494) : StringTable.getString(3495))
				.m_130940_(enabled ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
		EntityStatePacket.sendState(player, DodgeData.get(player));
	}
}
