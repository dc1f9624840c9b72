package net.mcreator.voidcentury.misc;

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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/**
 * Shared helpers for skill targeting, damage, movement, particles and slash visuals.
 */
public final class ExplosionUtil {

	private static final String HOLD_UNTIL_KEY = "voidcentury_hold_until";

	private ExplosionUtil() {
	}

	/** All alive, attackable LivingEntities within a sphere, excluding the caster itself. */
	public static List<LivingEntity> getEntitiesNear(LivingEntity caster, Vec3 center, double radius) {
		List<LivingEntity> result = new ArrayList<>();
		// The box only prefilters and the sphere test below decides. A corner of a radius-5 box
		// lies about 8.66 from the center, so an entity there is dropped.
		AABB box = new AABB(center.m_82492_(radius, radius, radius), center.m_82520_(radius, radius, radius));
		for (LivingEntity le : caster.m_9236_().m_45976_(LivingEntity.class, box)) {
			if (le == caster || !le.m_6084_())
				continue;
			// Distance is measured from the entity's position at its feet, not from its box
			// centre.
			if (le.m_20182_().m_82554_(center) > radius)
				continue;
			if (!canAttack(caster, le))
				continue;
			result.add(le);
		}
		return result;
	}

	/** LivingEntities within {@code range} whose direction from the caster's eyes lies at most
	 * {@code angleDegrees} off its look vector. */
	public static List<LivingEntity> getEntitiesInCone(LivingEntity caster, double range, double angleDegrees) {
		Vec3 origin = caster.m_146892_(); // eye, so direction works with pitch
		Vec3 look = caster.m_20154_().m_82541_();
		// angleDegrees is the half-angle from the look vector. An angle of 60 gives cos = 0.5, so
		// anything within 60 degrees either side passes, a 120-degree cone in all.
		double cosHalf = Math.cos(Math.toRadians(angleDegrees));
		List<LivingEntity> out = new ArrayList<>();
		// Candidates are gathered around the caster's feet, but direction runs from the eyes to
		// each target's box centre.
		for (LivingEntity le : getEntitiesNear(caster, caster.m_20182_(), range)) {
			Vec3 target = le.m_20191_().m_82399_().m_82546_(origin);
			// 0.0001 is a squared length, so this catches centres within 0.01 blocks of the eyes,
			// where normalizing would give no usable direction.
			if (target.m_82556_() < 0.0001) { // on top of us
				out.add(le);
				continue;
			}
			if (look.m_82526_(target.m_82541_()) >= cosHalf)
				out.add(le);
		}
		return out;
	}

	/** Protected entities are never targets; player against player only where PvP allows it. */
	public static boolean canAttack(LivingEntity attacker, LivingEntity target) {
		// Protection is checked first, so a protected player stays untargetable even where PvP is
		// allowed.
		if (AggroUtil.isProtectedEntity(target))
			return false;
		if (target instanceof Player p && attacker instanceof Player ap)
			return AggroUtil.canPvp(ap, p);
		return true;
	}

	public static boolean isMobGriefingAllowed(Level level) {
		return level.m_46469_().m_46207_(GameRules.f_46132_);
	}

	/** Stores the two values on the caster and runs MinePiece's all-direction block destruction at {@code target}. */
	public static void startDash(LivingEntity caster, Vec3 target, double speed, double threshold) {
		CompoundTag data = caster.getPersistentData();
		// storeStrongPunchData writes knockbackZ and its last argument to these same two keys, so
		// whichever call runs later wins.
		data.m_128347_(StringTable.getString(2773), speed);
		data.m_128347_(StringTable.getString(2774), threshold);
		BlockDestroyAllDirectionProcedure.execute(caster.m_9236_(), target.f_82479_, target.f_82480_, target.f_82481_, caster);
	}

	public static void applyKnockback(LivingEntity caster, LivingEntity target, double flatDamage) {
		AggroUtil.applySkillDamage(caster, target, flatDamage);
	}

	/** Stores the strong-punch data on the caster, then runs MinePiece's strong-punch procedure at its position. */
	public static void strongPunch(LivingEntity caster, double flatDamage, double knockbackX, double knockbackY,
			double knockbackZ, double unused) {
		storeStrongPunchData(caster, flatDamage, knockbackX, knockbackY, knockbackZ, unused);
		AttackStrongPunchProcedure.execute(caster.m_9236_(), caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), caster);
	}

	/** Writes the strong-punch data keys WITHOUT executing AttackStrongPunchProcedure. */
	public static void storeStrongPunchData(LivingEntity caster, double flatDamage, double knockbackX,
			double knockbackY, double knockbackZ, double unused) {
		CompoundTag data = caster.getPersistentData();
		data.m_128379_(StringTable.getString(2063), false);
		data.m_128347_(StringTable.getString(2064), flatDamage);
		// When this runs, the damage key already holds the new value and the knockback keys still
		// hold the previous ones.
		DamageFixProcedure.execute(caster);
		data.m_128347_(StringTable.getString(2085), knockbackX);
		data.m_128347_(StringTable.getString(2086), knockbackY);
		// These are the same keys as startDash's speed and threshold.
		data.m_128347_(StringTable.getString(2773), knockbackZ);
		data.m_128347_(StringTable.getString(2774), unused);
	}

	/** Launches the entity horizontally away from {@code center}, unless it is exempt or cloaked. */
	public static void pushEntity(LivingEntity source, Vec3 center, double horizontalStr, double verticalStr) {
		if (LogiaPushCheck.isExempt(source))
			return;
		if (CloakManager.isCloaked(source))
			return;
		// The direction is normalized in 3D but only x and z are used, so height difference
		// weakens the push. An entity 1 block out and 1 up gets about 0.71 of horizontalStr, and
		// one directly above gets none.
		Vec3 dir = source.m_20182_().m_82546_(center);
		if (dir.m_82556_() < 0.0001)
			dir = new Vec3(0, 0, 1);
		dir = dir.m_82541_();
		source.m_20334_(dir.f_82479_ * horizontalStr, verticalStr, dir.f_82481_ * horizontalStr);
		source.f_19864_ = true;
		// A player's movement is driven by its client, so the new velocity is sent explicitly.
		if (source instanceof ServerPlayer sp)
			sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
	}

	public static void spawnParticles(ServerLevel level, ParticleOptions particle, Vec3 at, int count, double spread,
			double speed) {
		level.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, speed);
	}

	public static void spawnCircleParticles(ServerLevel level, ParticleOptions particle, Vec3 center, double radius,
			int count) {
		for (int i = 0; i < count; i++) {
			// Particles are evenly spaced: a count of 8 places one every 45 degrees. A count of 0
			// or less spawns nothing and never reaches the division.
			double angle = 2 * Math.PI * i / count;
			// One particle per point with no spread or speed keeps each exactly on the ring.
			level.m_8767_(particle, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_,
					center.f_82481_ + Math.sin(angle) * radius, 1, 0, 0, 0, 0);
		}
	}

	public static Entity spawnSlash(LivingEntity caster, Vec3 pos, boolean projectileSlash, int lifeTicks, float size) {
		return spawnSlash(caster, pos, projectileSlash, lifeTicks, size, StringTable.getString(2775));
	}

	/**
	 * Spawns a MinePiece slash entity with the given texture and discards it after {@code lifeTicks}.
	 * {@code size} is applied through ScaleHelper only when it is not 1 and the required mod is loaded.
	 */
	public static Entity spawnSlash(LivingEntity caster, Vec3 pos, boolean projectileSlash, int lifeTicks, float size,
			String textureBase) {
		// Returns null on the client and when the entity fails to create, so callers must handle
		// null.
		if (!(caster.m_9236_() instanceof ServerLevel level))
			return null;
		EntityType<?> type = projectileSlash ? MinepieceModEntities.PROJECTILE_SLASH.get()
				: MinepieceModEntities.ENTITY_SLASH.get();
		Entity slash = type.m_20615_(level);
		if (slash == null)
			return null;
		if (slash instanceof EntitySlashEntity s) {
			s.setTexture(textureBase);
		} else if (slash instanceof ProjectileSlashEntity ps) {
			ps.setTexture(textureBase);
		}
		// The slash takes the caster's yaw and pitch.
		slash.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, caster.m_146908_(), caster.m_146909_());
		slash.m_20242_(true);
		slash.m_20225_(true);
		slash.m_20331_(true);
		if (slash instanceof Mob mob)
			mob.m_21557_(true);
		level.m_7967_(slash);
		SetSummonedEntityProcedure.execute(caster, slash);
		// A size of exactly 1 skips scaling even when the mod is loaded.
		if (size != 1f && ModList.get().isLoaded(StringTable.getString(1848)))
			ScaleHelper.setScale(slash, size, 0);
		// The slash is discarded after lifeTicks, and nothing here cancels that timer.
		VoidCenturyMod.queueServerWork(lifeTicks, slash::m_146870_);
		return slash;
	}

	public static void playSound(LivingEntity caster, SoundEvent sound, float volume, float pitch) {
		caster.m_9236_().m_5594_(null, caster.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	/** Stores the speed data, applies a short HIGH_SPEED effect and launches the entity along {@code direction}. */
	public static void launchWithSpeed(LivingEntity player, Vec3 direction) {
		CompoundTag data = player.getPersistentData();
		// The stored values are 3 times the direction, while the actual velocity is 6 times. (1,
		// 0, 0) stores 3 and moves at 6 blocks per tick. direction is not normalized, so its
		// length scales both.
		data.m_128347_(StringTable.getString(2713), direction.f_82479_ * 3);
		data.m_128347_(StringTable.getString(2714), direction.f_82480_ * 3);
		data.m_128347_(StringTable.getString(2715), direction.f_82481_ * 3);
		data.m_128347_(StringTable.getString(2069), 0);
		data.m_128347_(StringTable.getString(2597), 1.0);
		// The effect lasts five ticks at amplifier 0, is not ambient and shows no particles.
		player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.HIGH_SPEED.get(), 5, 0, false, false));
		player.m_20334_(direction.f_82479_ * 6, direction.f_82480_ * 6, direction.f_82481_ * 6);
		player.f_19864_ = true;
		// Fall distance is reset so the launch does not add to fall damage built up before it.
		player.f_19789_ = 0;
		if (player instanceof ServerPlayer sp)
			sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
	}

	/** True while the stored hold time has not passed yet. Clears the hold and the skill state once it expires. */
	public static boolean isHoldActive(LivingEntity caster) {
		long until = caster.getPersistentData().m_128454_(StringTable.getString(2776));
		// 0 marks "no hold". setHoldTicks writes 0 only when game time plus ticks is 0.
		if (until == 0)
			return false;
		if (caster.m_9236_().m_46467_() < until)
			return true;
		// The first check after the deadline also clears the skill state. Later checks stop at the
		// 0 test.
		caster.getPersistentData().m_128356_(StringTable.getString(2776), 0);
		AggroUtil.clearSkillState(caster);
		return false;
	}

	public static void setHoldTicks(LivingEntity caster, int ticks) {
		// The hold is stored as absolute game time: at time 1000 with ticks 40 it is active
		// through time 1039. Ticks of 0 or less make the next check expire it and clear the skill
		// state.
		caster.getPersistentData().m_128356_(StringTable.getString(2776), caster.m_9236_().m_46467_() + ticks);
	}
}
