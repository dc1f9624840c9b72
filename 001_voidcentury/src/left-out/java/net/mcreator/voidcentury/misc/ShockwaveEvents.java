package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.minepiece.procedures.LogicAttackProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-side bounce physics around eligible players (flying, Gear 4, not
 * scaled). Within {@code WAVE_MAX_RADIUS} of such a player, fall damage is
 * cancelled, hard landings launch the entity back up proportionally to the
 * fall height while keeping its horizontal momentum, and projectiles bounce
 * off the blocks they hit. An eligible player landing from at least
 * {@code MIN_FALL_DISTANCE} releases an expanding shockwave that pushes
 * grounded entities it passes.
 *
 * <p>A single server-tick subscriber decides once per tick whether any player
 * is eligible ({@link #hasQualifyingPlayer}); the per-entity tick handler
 * bails out early on that flag.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class ShockwaveEvents {
	private static final double WAVE_MAX_RADIUS = 14.0D;
	private static final double WAVE_SPEED = 1.1D;
	/* Minimum fall height for a landing player to release a shockwave. */
	private static final double MIN_FALL_DISTANCE = 3.0D;
	/* Minimum fall height to bounce; also the lower bound of the bounce scaling. */
	private static final float MIN_IMPACT = 2.0F;
	private static final float MAX_IMPACT = 30.0F;
	private static final double BASE_BOUNCE = 0.55D;
	private static final double MAX_BOUNCE = 1.2D;
	/* Minimum downward landing speed (blocks/tick) to bounce at all. */
	private static final double MIN_FALL_SPEED = 0.4D;
	/* Fraction of a projectile's speed kept when it bounces off a block. */
	private static final double BOUNCE_DAMPING = 0.6D;
	/* Below this post-damp speed a projectile impact is left to vanilla. */
	private static final double MIN_BOUNCE_SPEED = 0.15D;
	/**
	 * The keys are weakly held, so an entity that disappears mid-fall does not keep its tracker
	 * alive.
	 */
	private static final Map<Entity, FallTracker> fallTrackers = new WeakHashMap<>();

	static final class ShockWave {
		final ServerLevel level;
		final Vec3 origin;
		final Player owner;
		final double power;
		double radius;
		/* Entities the wave already struck, so an expanding shockwave pushes each
		 * target exactly once. */
		final Set<Entity> hitEntities = Collections.newSetFromMap(new IdentityHashMap<>());

		ShockWave(ServerLevel level, Vec3 origin, Player owner, double power) {
			this.level = level;
			this.origin = origin;
			this.owner = owner;
			this.power = power;
		}
	}

	private static final List<ShockWave> activeWaves = new ArrayList<>();
	/** Set once per server tick: true only if at least one online player is
	 *  eligible ({@link #isWaveEligible}). The living-tick handler bails on
	 *  this first. */
	private static boolean hasQualifyingPlayer;

	static final class FallTracker {
		double peakY;
		double maxFallSpeed;
		double lastX, lastZ;
		boolean hasLast;
		/* The biggest single-tick horizontal delta seen this fall. */
		double deltaX, deltaZ;
	}

	/** Advances and prunes active shockwaves, then decides whether any online
	 *  player is eligible this tick. */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// Without a server the flag is cleared, so onLivingTick stays idle.
		if (server == null) {
			hasQualifyingPlayer = false;
			return;
		}
		// advanceWave returns true once a wave is finished, and removeIf drops it here.
		activeWaves.removeIf(ShockwaveEvents::advanceWave);
		boolean any = false;
		for (ServerPlayer p : server.m_6846_().m_11314_()) {
			if (isWaveEligible(p)) {
				any = true;
				break;
			}
		}
		hasQualifyingPlayer = any;
		if (!any)
			fallTrackers.clear();
	}

	private static boolean isWaveEligible(Player player) {
		return FlightState.isFlying(player) && AbilityHelper.isGear4(player) && !GiantScaleHandler.restoreScale(player);
	}

	/** Zeroes and cancels fall damage for non-sneaking entities near an eligible
	 *  player. */
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onFall(LivingFallEvent event) {
		// This handler runs at the lowest priority and also receives cancelled events, so it still
		// zeroes and cancels fall damage after any other handler has run.
		LivingEntity entity = event.getEntity();
		Level level = entity.m_9236_();
		if (level.m_5776_() || entity.m_20162_())
			return;
		if (!hasNearbyPlayer(level, entity.m_20182_()))
			return;
		event.setDamageMultiplier(0F);
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (!hasQualifyingPlayer)
			return;
		LivingEntity entity = event.getEntity();
		Level level = entity.m_9236_();
		if (level.m_5776_())
			return;

		// This branch covers airborne entities. While a player's abilities flag is set, any
		// tracker is discarded, so the fall is measured afresh once the flag clears.
		if (!entity.m_20096_()) {
			if (entity instanceof Player p && p.m_150110_().f_35935_) {
				fallTrackers.remove(entity);
				return;
			}
			FallTracker tracker = fallTrackers.get(entity);
			if (tracker == null) {
				tracker = new FallTracker();
				// The peak starts at the first airborne Y and only ever rises, so the fall
				// distance is measured from the highest point reached.
				tracker.peakY = entity.m_20186_();
				fallTrackers.put(entity, tracker);
			} else if (entity.m_20186_() > tracker.peakY) {
				tracker.peakY = entity.m_20186_();
			}
			// Velocity Y is negative when falling, so negating it records the fastest downward
			// speed.
			tracker.maxFallSpeed = Math.max(tracker.maxFallSpeed, -entity.m_20184_().f_82480_);
			trackFall(entity, tracker);
			return;
		}

		// Removing the tracker on touchdown means each fall is judged only once. An entity with no
		// tracker was never tracked in the air.
		FallTracker tracker = fallTrackers.remove(entity);
		if (tracker == null)
			return;

		trackFall(entity, tracker); // fold in the moment of impact
		// Example: a peak of 80 and a landing at 70 give a fall of 10.
		double fallDistance = tracker.peakY - entity.m_20186_();
		/* Short hops and slow step-downs never bounce. */
		if (fallDistance < MIN_IMPACT || tracker.maxFallSpeed < MIN_FALL_SPEED)
			return;
		/* No bounce while holding shift, so sneaking still lands normally. */
		boolean sneaking = entity.m_20162_();
		boolean qualifies = !sneaking && hasNearbyPlayer(level, entity.m_20182_());
		logLanding(entity, fallDistance, tracker.maxFallSpeed, sneaking, qualifies);
		if (!qualifies)
			return;
		double bounce = computeBounce((float) fallDistance);
		/* Momentum carries over using the biggest in-air horizontal delta captured
		 * during the fall; a standing landing goes straight up. */
		double velX = tracker.deltaX;
		double velZ = tracker.deltaZ;
		launchEntity(entity, bounce, velX, velZ);
		if (entity instanceof Player ownerPlayer
				&& fallDistance >= MIN_FALL_DISTANCE && isWaveEligible(ownerPlayer)
				&& level instanceof ServerLevel serverLevel) {
			// The wave power equals the bounce value of the same fall.
			double power = computeBounce((float) fallDistance);
			activeWaves.add(new ShockWave(serverLevel, entity.m_20182_(), ownerPlayer, power));
			// Example: the minimum power of 0.55 gives an effect size of 0.45 + 0.55 × 0.45 ≈
			// 0.70.
			EffectPacket.send(serverLevel, entity.m_20182_(), WAVE_SPEED, WAVE_MAX_RADIUS, 0.45D + power * 0.45D);
		}
	}

	/**
	 * Returns true when the wave should be dropped: when its radius passes 14 or its owner is
	 * gone. At 1.1 per tick, the 13th step reaches 14.3, so a wave strikes on 12 ticks.
	 */
	private static boolean advanceWave(ShockWave wave) {
		double previous = wave.radius;
		wave.radius += WAVE_SPEED;
		if (wave.radius > WAVE_MAX_RADIUS || !wave.owner.m_6084_())
			return true;

		// Decay falls from 1 toward 0 as the wave spreads. A radius of 7 gives 0.5.
		double decay = 1.0D - wave.radius / WAVE_MAX_RADIUS;
		if (((int) wave.radius & 1) == 0) /* sound only on every other radius step */
			wave.level.m_6263_(null, wave.origin.f_82479_, wave.origin.f_82480_, wave.origin.f_82481_,
					SoundEvents.f_12393_, SoundSource.PLAYERS, 1.2F * (float) decay + 0.3F,
					0.6F + (float) (wave.radius / WAVE_MAX_RADIUS) * 0.4F);
		/* One AABB query per wave, then distance-test each candidate so only the
		 * ring between the previous and current radius is hit. */
		AABB box = new AABB(wave.origin, wave.origin).m_82377_(wave.radius + 1.0D, 2.5D, wave.radius + 1.0D);
		for (LivingEntity target : wave.level.m_45976_(LivingEntity.class, box)) {
			double hdist = Math.hypot(target.m_20185_() - wave.origin.f_82479_, target.m_20189_() - wave.origin.f_82481_);
			if (target == wave.owner || hdist < previous - 0.5D || hdist > wave.radius + 0.5D)
				continue;
			/* Only grounded entities are hit; airborne ones pass over the wave. */
			if (!target.m_20096_() || wave.hitEntities.contains(target))
				continue;
			// An entity is recorded as hit only if the attack check passes. An entity it rejects
			// can be tested again on a later tick while still inside the ring.
			if (LogicAttackProcedure.execute(wave.level, wave.owner, target)) {
				wave.hitEntities.add(target);
				ExplosionUtil.pushEntity(target, wave.origin, 0.35D + 0.4D * decay, 0.45D + wave.power * 0.80D * decay);
			}
		}
		return false;
	}

	/* Fold this tick's horizontal motion into the fall tracker, keeping the biggest
	 * per-tick delta. It is captured every tick of the fall because the landing
	 * position no longer reflects the momentum. */
	private static void trackFall(Entity entity, FallTracker tracker) {
		if (tracker.hasLast) {
			double dx = entity.m_20185_() - tracker.lastX;
			double dz = entity.m_20189_() - tracker.lastZ;
			// Squared lengths are compared, which avoids a square root.
			if (dx * dx + dz * dz > tracker.deltaX * tracker.deltaX + tracker.deltaZ * tracker.deltaZ) {
				tracker.deltaX = dx;
				tracker.deltaZ = dz;
			}
		}
		tracker.lastX = entity.m_20185_();
		tracker.lastZ = entity.m_20189_();
		tracker.hasLast = true;
	}

	private static double computeBounce(float fallDistance) {
		// The fall is clamped to 2..30 and mapped to 0..1. Example: a fall of 16 gives t = 0.5 and
		// a bounce of 0.55 + 0.5 × 0.65 = 0.875. Falls of 30 or more give 1.2.
		float t = (Mth.m_14036_(fallDistance, MIN_IMPACT, MAX_IMPACT) - MIN_IMPACT) / (MAX_IMPACT - MIN_IMPACT);
		return BASE_BOUNCE + t * (MAX_BOUNCE - BASE_BOUNCE);
	}

	private static void launchEntity(Entity entity, double bounceY, double velX, double velZ) {
		entity.m_20334_(velX, bounceY, velZ);
		entity.f_19812_ = true;
		entity.f_19789_ = 0F; // reset the accumulated fall distance
		if (entity instanceof ServerPlayer player) {
			player.f_19864_ = true;
			/* Players move client-side, so the new velocity is sent to their client directly. */
			player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
		}
		// The bounce's vertical speed sets the strength of the impact effect.
		playImpactEffect(entity.m_9236_(), entity.m_20182_(), (float) bounceY);
	}

	/* Diagnostic: logs one line per landing (fall height, peak fall speed, sneaking,
	 * whether a bounce was granted, flight and Gear 4 state). Only logs for Gear 4
	 * players or granted bounces. */
	private static void logLanding(Entity entity, double fallDistance, double maxFallSpeed, boolean sneaking, boolean qualifies) {
		if (!(entity instanceof Player p))
			return;
		boolean gear4 = AbilityHelper.isGear4(p);
		if (!gear4 && !qualifies)
			return;
		VoidCenturyMod.LOGGER.info(StringTable.getString(3490),
				String.format(StringTable.getString(436), fallDistance),
				String.format(StringTable.getString(3491), maxFallSpeed),
				sneaking,
				qualifies,
				FlightState.isFlying(p),
				gear4);
	}

	/* Near an eligible player, a projectile that hits a block is reflected off
	 * the struck face instead of stopping. */
	@SubscribeEvent
	public static void onProjectileImpact(ProjectileImpactEvent event) {
		if (!(event.getRayTraceResult() instanceof BlockHitResult hit))
			return;
		Projectile projectile = event.getProjectile();
		Level level = projectile.m_9236_();
		if (level.m_5776_() || !hasNearbyPlayer(level, projectile.m_20182_()))
			return;
		Vec3 vel = projectile.m_20184_();
		Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
		// Reflects the velocity off the face with v − 2(v·n)n, then damps it. Example: (0, −1, 0)
		// hitting a top face becomes (0, 0.6, 0).
		Vec3 bounced = vel.m_82546_(normal.m_82490_(2.0D * vel.m_82526_(normal))).m_82490_(BOUNCE_DAMPING);
		/* Too slow after damping: let vanilla handle the impact normally. */
		if (bounced.m_82553_() < MIN_BOUNCE_SPEED)
			return;
		event.setCanceled(true);
		// Moves the projectile 0.1 along the face normal so it starts clear of the block it just
		// hit.
		projectile.m_146884_(hit.m_82450_().m_82549_(normal.m_82490_(0.1D)));
		projectile.m_20256_(bounced);
		projectile.f_19812_ = true;
		playImpactEffect(level, hit.m_82450_(), 0.4F);
	}

	/* Squared-distance test against every player in the level, within 14 blocks. */
	private static boolean hasNearbyPlayer(Level level, Vec3 pos) {
		// 196 is 14², the same as WAVE_MAX_RADIUS.
		double rangeSq = 196.0D;
		for (Player p : level.m_6907_()) {
			if (p.m_20182_().m_82557_(pos) <= rangeSq && isWaveEligible(p))
				return true;
		}
		return false;
	}

	/* Harder impacts sound louder and spawn a bigger effect; volume is capped at 1.0. */
	private static void playImpactEffect(Level level, Vec3 pos, float strength) {
		if (level instanceof ServerLevel sl) {
			float volume = Math.min(1.0F, 0.4F + strength * 0.6F);
			sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12390_, SoundSource.PLAYERS, volume, 0.9F + strength * 0.3F);
			// Landing bounces are never below 0.55, so they always spawn the effect. Projectile
			// impacts use 0.4, so they never do.
			if (strength >= 0.5F)
				EffectPacket.send(sl, pos, 0.7D, 2.5D + strength * 2.0D, 0.15D + strength * 0.2D);
		}
	}
}
