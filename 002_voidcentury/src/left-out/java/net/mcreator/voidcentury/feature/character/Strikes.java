package net.mcreator.voidcentury.feature.character;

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
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.feature.fruit.GigantScale;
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
 * Shared helpers for what a technique has to do: finding targets, setting up
 * the MinePiece attack data, breaking terrain, spawning slashes and effects.
 */
public final class Strikes {
	/** The tag that holds a striker until their ability lets go of them. */
	private static final String NBT_HOLD_UNTIL = "voidcentury_hold_until";

	private Strikes() {
	}

	/**
	 * Living entities within {@code radius} of {@code center}, measured as a
	 * sphere rather than a box.
	 *
	 * <p>The striker is never included, and targets the striker may not fight
	 * are left out.</p>
	 */
	public static List<LivingEntity> around(LivingEntity player, Vec3 center, double radius) {
		List<LivingEntity> found = new ArrayList<>();
		// The box only narrows the search; the distance check below trims its corners down to a
		// sphere.
		AABB box = new AABB(center.m_82520_(-radius, -radius, -radius), center.m_82520_(radius, radius, radius));
		for (LivingEntity candidate : player.m_9236_().m_45976_(LivingEntity.class, box)) {
			// Dead entities and the striker are skipped before any distance work.
			if (candidate == player || !candidate.m_6084_())
				continue;
			// Measured from the entity's feet position, not its centre.
			if (candidate.m_20182_().m_82554_(center) > radius)
				continue;
			if (!allowed(player, candidate))
				continue;
			found.add(candidate);
		}
		return found;
	}

	/**
	 * Whoever stands in the cone reaching out from the striker's eyes along
	 * their look direction.
	 */
	public static List<LivingEntity> cone(LivingEntity player, double reach, double halfAngleDegrees) {
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20154_().m_82541_();
		double cosLimit = Math.cos(Math.toRadians(halfAngleDegrees));

		List<LivingEntity> found = new ArrayList<>();
		// Candidates are gathered around the feet position but tested from the eyes, so reach is a
		// sphere about the feet.
		for (LivingEntity candidate : around(player, player.m_20182_(), reach)) {
			// Aims at the bounding box centre; a target almost on the eye point has no direction
			// and is always taken.
			Vec3 toTarget = candidate.m_20191_().m_82399_().m_82546_(eye);
			if (toTarget.m_82556_() < 0.0001) {
				found.add(candidate);
				continue;
			}
			// A dot product of unit vectors at or above cos(half angle) lies inside the cone; a
			// half angle of 60 gives a limit of 0.5.
			if (look.m_82526_(toTarget.m_82541_()) >= cosLimit)
				found.add(candidate);
		}
		return found;
	}

	/** Whether {@code target} is this player's to hit at all. */
	public static boolean allowed(LivingEntity player, LivingEntity target) {
		// Only player against player is checked; every other pairing is allowed.
		if (target instanceof Player victim && player instanceof Player attacker)
			return MinePieceBridge.canFight(attacker, victim);
		return true;
	}

	/** Whether the game rule lets techniques break terrain. */
	public static boolean canBreak(Level level) {
		return level.m_46469_().m_46207_(GameRules.f_46132_);
	}

	/**
	 * Breaks blocks around {@code at}: the range is how far it reaches, the
	 * hardness how much it can break.
	 */
	public static void breakTerrain(LivingEntity player, Vec3 at, double range, double hardness) {
		// BlockDestroyAllDirectionProcedure reads its range and strength from these persistent
		// keys, so they must be set before the call.
		CompoundTag data = player.getPersistentData();
		data.m_128347_("BlockRange", range);
		data.m_128347_("BlockDamage", hardness);
		BlockDestroyAllDirectionProcedure.execute(player.m_9236_(), at.f_82479_, at.f_82480_, at.f_82481_, player);
	}

	/** Deals technique damage to the target. */
	public static void hit(LivingEntity player, LivingEntity target, double damage) {
		MinePieceBridge.techniqueDamage(player, target, damage);
	}

	/** The old punch, with its numbers in it. */
	public static void punch(LivingEntity player, double damage, double range, double knockback, double blockRange, double blockDamage) {
		// The punch procedure reads the data prepare writes, so prepare must come first.
		prepare(player, damage, range, knockback, blockRange, blockDamage);
		AttackStrongPunchProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
	}

	/**
	 * Sets the punch data up on the player without striking.
	 */
	public static void prepare(LivingEntity player, double damage, double range, double knockback, double blockRange, double blockDamage) {
		CompoundTag data = player.getPersistentData();
		// The flag is reset so the next strike starts fresh.
		data.m_128379_("attack", false);
		data.m_128347_("Damage", damage);
		// Runs right after Damage is written and before the other keys, so it sees the new damage
		// value.
		DamageFixProcedure.execute(player);
		data.m_128347_("Range", range);
		data.m_128347_("knockback", knockback);
		data.m_128347_("BlockRange", blockRange);
		data.m_128347_("BlockDamage", blockDamage);
	}

	/** Throws the target away from where the technique came from. */
	public static void launch(LivingEntity target, Vec3 from, double horizontal, double vertical) {
		Vec3 away = target.m_20182_().m_82546_(from);
		// A target standing on the origin point is pushed along +Z instead of leaving a zero
		// vector to normalise.
		if (away.m_82556_() < 0.0001)
			away = new Vec3(0.0, 0.0, 1.0);
		away = away.m_82541_();

		// The vertical value is set directly, not scaled by the direction.
		target.m_20334_(away.f_82479_ * horizontal, vertical, away.f_82481_ * horizontal);
		// Flags the motion change for the server to sync.
		target.f_19864_ = true;
		// Players move on their own client, so they are sent their new motion straight away.
		if (target instanceof ServerPlayer player)
			player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	/**
	 * Sprays particles over a volume; {@code spread} is used on all three axes.
	 */
	public static void particles(ServerLevel level, ParticleOptions particle, Vec3 at, int count, double spread, double speed) {
		level.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, speed);
	}

	/**
	 * Places particles round a flat horizontal circle.
	 */
	public static void ring(ServerLevel level, ParticleOptions particle, Vec3 center, double radius, int points) {
		for (int i = 0; i < points; i++) {
			// Points are spaced evenly; 8 points sit 45 degrees apart. Zero points draws nothing.
			double angle = 2 * Math.PI * i / points;
			level.m_8767_(particle,
					center.f_82479_ + Math.cos(angle) * radius, center.f_82480_, center.f_82481_ + Math.sin(angle) * radius,
					1, 0, 0, 0, 0);
		}
	}

	/**
	 * Spawns a white slash entity at {@code at}, removed after {@code lifetime}
	 * ticks.
	 */
	public static Entity slash(LivingEntity player, Vec3 at, boolean projectile, int lifetime, float scale) {
		return slash(player, at, projectile, lifetime, scale, "slash_white");
	}

	/** The slash, with the texture it comes out in. */
	public static Entity slash(LivingEntity player, Vec3 at, boolean projectile, int lifetime, float scale, String texture) {
		// Returns null on a client level; callers must handle that.
		if (!(player.m_9236_() instanceof ServerLevel level))
			return null;

		EntityType<?> type = projectile
				? MinepieceModEntities.PROJECTILE_SLASH.get()
				: MinepieceModEntities.ENTITY_SLASH.get();
		Entity cut = type.m_20615_(level);
		if (cut == null)
			return null;

		if (cut instanceof EntitySlashEntity entitySlash)
			entitySlash.setTexture(texture);
		else if (cut instanceof ProjectileSlashEntity projectileSlash)
			projectileSlash.setTexture(texture);

		// The slash faces the same yaw and pitch as the striker.
		cut.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, player.m_146908_(), player.m_146909_());
		// No gravity, silent and invulnerable; mobs also lose their AI.
		cut.m_20242_(true);
		cut.m_20225_(true);
		cut.m_20331_(true);
		if (cut instanceof Mob mob)
			mob.m_21557_(true);
		level.m_7967_(cut);

		/* So the graphic knows who swung it. */
		SetSummonedEntityProcedure.execute(player, cut);

		// Scaling needs Pehkui, so without it the slash keeps scale 1.
		if (scale != 1.0F && ModList.get().isLoaded("pehkui"))
			GigantScale.to(cut, scale, 0);

		// Removed after lifetime ticks through the server work queue, even if nothing else
		// discards it.
		VoidCenturyMod.queueServerWork(lifetime, cut::m_146870_);
		return cut;
	}

	/** Plays a sound where the player is, heard by everyone near it. */
	public static void sound(LivingEntity player, SoundEvent sound, float volume, float pitch) {
		player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Throws the player along {@code look}, setting up the dash data the
	 * MinePiece attacks read.
	 */
	public static void dash(LivingEntity player, Vec3 look) {
		CompoundTag data = player.getPersistentData();
		// The power keys hold half the launch speed applied below (3 times the look direction
		// against 6 times).
		data.m_128347_("x_power", look.f_82479_ * 3.0);
		data.m_128347_("y_power", look.f_82480_ * 3.0);
		data.m_128347_("z_power", look.f_82481_ * 3.0);
		data.m_128347_("cnt2", 0.0);
		data.m_128347_("cnt3", 1.0);
		// The effect lasts 5 ticks, with particles and icon hidden.
		player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.HIGH_SPEED.get(), 5, 0, false, false));
		player.m_20334_(look.f_82479_ * 6.0, look.f_82480_ * 6.0, look.f_82481_ * 6.0);

		player.f_19864_ = true;
		// Fall distance is cleared so the dash itself never causes fall damage.
		player.f_19789_ = 0.0F;
		if (player instanceof ServerPlayer moved)
			moved.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(moved));
	}

	/**
	 * Whether the player is still held, ending the technique once the hold
	 * runs out.
	 */
	public static boolean holding(LivingEntity player) {
		long until = player.getPersistentData().m_128454_(NBT_HOLD_UNTIL);
		// Zero means no hold is set.
		if (until == 0L)
			return false;
		if (player.m_9236_().m_46467_() < until)
			return true;

		// Cleared before ending the technique, so the end runs only once per hold.
		player.getPersistentData().m_128356_(NBT_HOLD_UNTIL, 0L);
		MinePieceBridge.endTechnique(player);
		return false;
	}

	/** Holds a player for the given number of ticks. */
	public static void hold(LivingEntity player, int ticks) {
		// Stored as an absolute game time; a later call replaces any hold already running.
		player.getPersistentData().m_128356_(NBT_HOLD_UNTIL, player.m_9236_().m_46467_() + ticks);
	}
}
