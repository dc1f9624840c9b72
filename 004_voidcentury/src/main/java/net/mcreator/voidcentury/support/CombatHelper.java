package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.EntityScaleHelper;

import java.util.ArrayList;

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
 * Shared combat helpers: area queries, persistent-data setup, particles, slashes, sounds and dashes.
 */
public final class CombatHelper {
	private CombatHelper() {
	}

	// --------------------------------------------------------------------------------------
	// Area queries
	// --------------------------------------------------------------------------------------

	/** Living entities within a sphere, excluding {@code self}. */
	public static java.util.List<LivingEntity> getEntitiesInRange(LivingEntity self, Vec3 center, double range) {
		java.util.List<LivingEntity> result = new ArrayList<>();
		// The box is the cube around the sphere; corners outside the radius are dropped by the
		// distance check below, which measures to the entity's feet position rather than its box.
		AABB box = new AABB(center.m_82492_(range, range, range), center.m_82520_(range, range, range));
		for (LivingEntity candidate : self.m_9236_().m_45976_(LivingEntity.class, box)) {
			// Dead entities are skipped before the distance check, and self is never included even
			// when it stands at the centre.
			if (candidate == self || !candidate.m_6084_())
				continue;
			if (candidate.m_20182_().m_82554_(center) > range)
				continue;
			if (!canTarget(self, candidate))
				continue;
			result.add(candidate);
		}
		return result;
	}

	/**
	 * Targets inside a cone in front of the source: within {@code range} and within
	 * {@code angle} degrees of the look direction (measured to the bounding-box centre).
	 */
	public static java.util.List<LivingEntity> getEntitiesInCone(LivingEntity self, double range, double angle) {
		Vec3 eye = self.m_146892_();
		Vec3 look = self.m_20154_().m_82541_();
		// Comparing the dot product with the cosine avoids an acos per candidate; angle is a
		// half-angle, e.g. 45 gives a 90-degree cone and 180 accepts everything in range.
		double cos = Math.cos(Math.toRadians(angle));
		java.util.List<LivingEntity> result = new ArrayList<>();
		// Candidates come from a sphere around the feet position, while the angle is measured from
		// the eye, so range and angle use different origins.
		for (LivingEntity candidate : getEntitiesInRange(self, self.m_20182_(), range)) {
			Vec3 to = candidate.m_20191_().m_82399_().m_82546_(eye);
			// A near-zero vector cannot be normalised, so a target centred on the eye is always
			// accepted instead of failing the angle test.
			if (to.m_82556_() < 1.0E-4) {
				result.add(candidate); // centre is at the eye position
				continue;
			}
			if (look.m_82526_(to.m_82541_()) >= cos)
				result.add(candidate);
		}
		return result;
	}

	/** Player-vs-player targeting is decided by PlayerSkillHelper; everything else may be targeted. */
	public static boolean canTarget(LivingEntity self, LivingEntity candidate) {
		// Only a player hitting a player is filtered; mobs may target anything and players may
		// target any non-player.
		if (candidate instanceof Player targetPlayer && self instanceof Player sourcePlayer)
			return PlayerSkillHelper.canAttackPlayer(sourcePlayer, targetPlayer);
		return true;
	}

	public static boolean isRuleEnabled(Level level) {
		return level.m_46469_().m_46207_(GameRules.f_46132_);
	}

	// --------------------------------------------------------------------------------------
	// Persistent-data setup
	// --------------------------------------------------------------------------------------

	/** Stores two values in persistent data and runs the block-destroy procedure at {@code center}. */
	public static void storeBlastData(LivingEntity owner, Vec3 center, double radius, double strength) {
		CompoundTag data = owner.getPersistentData();
		// These two keys are the same ones storePunchData writes strength and cooldown to, so
		// either call overwrites the other's values.
		data.m_128347_(StringDecoder.lookup(1534), radius);
		data.m_128347_(StringDecoder.lookup(1535), strength);
		BlockDestroyAllDirectionProcedure.execute(owner.m_9236_(), center.f_82479_, center.f_82480_, center.f_82481_, owner);
	}

	/** Applies the skill damage to the target through PlayerSkillHelper. */
	public static void applyHoldEffect(LivingEntity owner, LivingEntity target, double damage) {
		PlayerSkillHelper.dealSkillDamage(owner, target, damage);
	}

	/** Stores the punch values and runs the strong-punch attack procedure at the owner. */
	public static void applyStrongPunch(LivingEntity owner, double radius, double direction, double radiusSq, double strength, double cooldown) {
		// Data must be stored before the procedure runs, since the procedure reads the owner's
		// persistent data.
		storePunchData(owner, radius, direction, radiusSq, strength, cooldown);
		AttackStrongPunchProcedure.execute(owner.m_9236_(), owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner);
	}

	/** Stashes strong-punch params in persistent data and runs the damage-fix procedure. */
	public static void storePunchData(LivingEntity owner, double radius, double direction, double radiusSq, double strength, double cooldown) {
		CompoundTag data = owner.getPersistentData();
		data.m_128379_(StringDecoder.lookup(1138), false);
		data.m_128347_(StringDecoder.lookup(1139), radius);
		// Runs between the writes, so it sees only the first two values of this call and older
		// values under the later keys.
		DamageFixProcedure.execute(owner);
		data.m_128347_(StringDecoder.lookup(1152), direction);
		data.m_128347_(StringDecoder.lookup(1153), radiusSq);
		data.m_128347_(StringDecoder.lookup(1534), strength);
		data.m_128347_(StringDecoder.lookup(1535), cooldown);
	}

	/**
	 * Sets the entity's velocity directly: away from {@code origin} horizontally, with the given
	 * vertical speed, and marks it hurt so the motion is synced (sent straight to players).
	 */
	public static void launchEntity(LivingEntity entity, Vec3 origin, double radial, double vertical) {
		Vec3 out = entity.m_20182_().m_82546_(origin);
		// When the entity stands on the origin there is no direction to push along, so it falls
		// back to +Z.
		if (out.m_82556_() < 1.0E-4)
			out = new Vec3(0, 0, 1);
		Vec3 push = out.m_82541_();
		// Only the horizontal part of the normalised direction is scaled, so a mostly vertical
		// offset gives a weak sideways push; vertical is an absolute speed, not scaled.
		entity.m_20334_(push.f_82479_ * radial, vertical, push.f_82481_ * radial);
		// Setting the hurt-marked flag makes the server send the new velocity; players get an
		// extra motion packet at once.
		entity.f_19864_ = true;
		if (entity instanceof ServerPlayer serverPlayer)
			serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
	}

	// --------------------------------------------------------------------------------------
	// Particles
	// --------------------------------------------------------------------------------------

	public static void spawnParticles(ServerLevel level, ParticleOptions particle, Vec3 pos, int count, double spread, double speed) {
		level.m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, speed);
	}

	/** Spawns particles on a horizontal ring. */
	public static void spawnParticleRing(ServerLevel level, ParticleOptions particle, Vec3 pos, double radius, int points) {
		for (int i = 0; i < points; i++) {
			// Points are evenly spaced; points = 0 spawns nothing, e.g. points = 4 puts particles
			// at 0, 90, 180 and 270 degrees.
			double angle = 2 * Math.PI * i / points;
			level.m_8767_(particle, pos.f_82479_ + Math.cos(angle) * radius, pos.f_82480_, pos.f_82481_ + Math.sin(angle) * radius, 1, 0, 0, 0, 0);
		}
	}

	// --------------------------------------------------------------------------------------
	// Entities, sounds
	// --------------------------------------------------------------------------------------

	/**
	 * Spawns a slash projectile/entity at {@code pos}, facing the caster, with summoned-entity
	 * bookkeeping applied. Scaled when the scale differs from 1 and the checked mod is loaded;
	 * removed after {@code destroyDelayTicks}.
	 */
	public static Entity spawnSlash(LivingEntity caster, Vec3 pos, boolean projectile, int destroyDelayTicks, float scale) {
		return spawnSlash(caster, pos, projectile, destroyDelayTicks, scale, StringDecoder.lookup(1536));
	}

	public static Entity spawnSlash(LivingEntity caster, Vec3 pos, boolean projectile, int destroyDelayTicks, float scale, String texture) {
		// Returns null on the client side and when the entity type cannot be created, so callers
		// must null-check.
		if (!(caster.m_9236_() instanceof ServerLevel level))
			return null;
		net.minecraft.world.entity.EntityType<?> type = projectile ? MinepieceModEntities.PROJECTILE_SLASH.get() : MinepieceModEntities.ENTITY_SLASH.get();
		Entity slash = type.m_20615_(level);
		if (slash == null)
			return null;
		if (slash instanceof net.mcreator.minepiece.entity.EntitySlashEntity melee) {
			melee.setTexture(texture);
		} else if (slash instanceof net.mcreator.minepiece.entity.ProjectileSlashEntity projectilePiece) {
			projectilePiece.setTexture(texture);
		}
		slash.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, caster.m_146908_(), caster.m_146909_());
		// No gravity, silent and invulnerable so the slash stays in place until the scheduled
		// removal; mobs also get their AI switched off.
		slash.m_20242_(true);
		slash.m_20225_(true);
		slash.m_20331_(true);
		if (slash instanceof Mob mob)
			mob.m_21557_(true);
		level.m_7967_(slash);
		// Run after the entity is added to the level so the bookkeeping sees a spawned entity.
		SetSummonedEntityProcedure.execute(caster, slash);
		// The float comparison is exact; any scale other than exactly 1.0F scales, and only when
		// the checked mod is loaded.
		if (scale != 1.0F && ModList.get().isLoaded(StringDecoder.lookup(1537)))
			EntityScaleHelper.setScale(slash, scale, 0);
		// Removal is always queued, even if the slash is already gone earlier.
		VoidCenturyMod.queueServerWork(destroyDelayTicks, slash::m_146870_);
		return slash;
	}

	public static void playSound(LivingEntity caster, net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
		caster.m_9236_().m_5594_(null, caster.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	// --------------------------------------------------------------------------------------
	// Dash
	// --------------------------------------------------------------------------------------

	/** Stores the dash values, applies the high-speed effect and launches the caster along {@code axis}. */
	public static void applyDashBoost(LivingEntity caster, Vec3 axis) {
		CompoundTag data = caster.getPersistentData();
		// The stored values are three times the axis while the actual velocity below is six times
		// it; a unit axis (1,0,0) stores 3 and launches at 6 blocks per tick.
		data.m_128347_(StringDecoder.lookup(1538), axis.f_82479_ * 3);
		data.m_128347_(StringDecoder.lookup(1539), axis.f_82480_ * 3);
		data.m_128347_(StringDecoder.lookup(1540), axis.f_82481_ * 3);
		data.m_128347_(StringDecoder.lookup(1142), 0.0);
		data.m_128347_(StringDecoder.lookup(1541), 1.0);
		// Five ticks of the effect, level 0, with no ambient or particle display.
		caster.m_7292_(new MobEffectInstance(MinepieceModMobEffects.HIGH_SPEED.get(), 5, 0, false, false));
		caster.m_20334_(axis.f_82479_ * 6, axis.f_82480_ * 6, axis.f_82481_ * 6);
		caster.f_19864_ = true;
		// Fall distance is reset so the dash does not add to fall damage.
		caster.f_19789_ = 0;
		if (caster instanceof ServerPlayer serverPlayer)
			serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
	}

	// --------------------------------------------------------------------------------------
	// "Hold" duration state
	// --------------------------------------------------------------------------------------

	private static final String HOLD_UNTIL_TAG = "voidcentury_hold_until";

	/** True until the stored hold tick has passed; on expiry clears it and resets the skill. */
	public static boolean isHoldActive(LivingEntity entity) {
		long until = entity.getPersistentData().m_128454_(StringDecoder.lookup(1542));
		// 0 means no hold, which is also what a missing key reads as.
		if (until == 0L)
			return false;
		if (entity.m_9236_().m_46467_() < until)
			return true;
		// Expiry is noticed only when this is called; the reset happens once, because the key is
		// zeroed before it.
		entity.getPersistentData().m_128356_(StringDecoder.lookup(1542), 0L);
		PlayerSkillHelper.resetSkill(entity);
		return false;
	}

	/** Marks the owner as "holding" for the given number of ticks. */
	public static void holdFor(LivingEntity entity, int ticks) {
		// Stores an absolute game tick, so the hold survives independent of who calls
		// isHoldActive.
		entity.getPersistentData().m_128356_(StringDecoder.lookup(1542), entity.m_9236_().m_46467_() + ticks);
	}
}
