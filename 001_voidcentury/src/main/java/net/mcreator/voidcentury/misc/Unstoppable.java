/*
 * Handles every living entity's tick on the server. A fear-immune entity in a duel has the duel
 * resolved every 20 ticks, and an Imu at half health or less runs from the nearest fear source. A
 * flee deadline in the Imu's persistent data ties isFleeing, the tick handler and the
 * target-change handler together: it is set on flee, it blocks new targets while still in the
 * future, and once past it is removed and sprinting stops.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.ImuEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Global per-tick handler:
 *  - resolves duels of fear-immune entities;
 *  - Imu flees from fear sources for 3 seconds when at or below 50% max health.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class Unstoppable {

	private static final float LOW_HEALTH_RATIO = 0.5f;
	private static final double SEARCH_RADIUS = 48.0;
	private static final int TICK_INTERVAL = 10;  // re-check low-health every 0.5s
	private static final int COOLDOWN_TICKS = 60; // a flee lasts 3s
	private static final double FLEE_SPEED = 1.6;
	private static final String FEAR_KEY = "voidcentury_nika_fear";

	private Unstoppable() {
	}

	/** True for FearfulEntity mobs and entities DarkNikaChecker exempts. */
	public static boolean isFearSource(Entity entity) {
		return entity instanceof FearfulEntity || DarkNikaChecker.isNikaExempt(entity);
	}

	/** Fear sources plus any Gear 4 wearer. */
	public static boolean isFearImmune(Entity entity) {
		return isFearSource(entity) || entity instanceof LivingEntity le && net.mcreator.voidcentury.support.PlayerSkillHelper.isGearFourth(le);
	}

	private static boolean isImu(Entity entity) {
		return entity instanceof ImuEntity;
	}

	/**
	 * A missing key reads as 0, so an Imu that never fled is not fleeing.
	 */
	private static boolean isFleeing(LivingEntity imu) {
		return imu.getPersistentData().m_128454_(StringTable.getString(3476)) > imu.m_9236_().m_46467_();
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.m_9236_().m_5776_() || !entity.m_6084_())
			return;

		// When a duel is resolved, the return skips the flee logic for that tick.
		if (entity.f_19797_ % 20 == 0 && Duel.isDueling(entity) && isFearImmune(entity)) {
			Duel.resolveDuel(entity);
			return;
		}

		// Imu low-health flee
		if (!isImu(entity) || !(entity instanceof PathfinderMob imu))
			return;
		long now = imu.m_9236_().m_46467_();
		// With max health 500 this fires at 250 or less. Each check that still finds a threat
		// pushes the deadline 60 ticks further, so the flee continues.
		if (imu.f_19797_ % TICK_INTERVAL == 0 && imu.m_21223_() <= imu.m_21233_() * LOW_HEALTH_RATIO) {
			LivingEntity threat = findNearestThreat(imu);
			if (threat != null) {
				imu.getPersistentData().m_128356_(StringTable.getString(3476), now + COOLDOWN_TICKS);
				// Clearing to null still works under the new deadline because onChangeTarget
				// cancels only non-null targets.
				imu.m_6710_(null);
				imu.m_21561_(false);
				imu.m_6858_(true);
				// sprint toward a random spot away from the threat, or 16 blocks straight away if none is found
				Vec3 dest = DefaultRandomPos.m_148407_(imu, 24, 8, threat.m_20182_());
				// The fallback flattens the vector from threat to Imu and moves 16 blocks along
				// it, or 16 blocks along +x if both share a spot.
				if (dest == null) {
					Vec3 away = imu.m_20182_().m_82546_(threat.m_20182_()).m_82542_(1.0, 0.0, 1.0);
					dest = imu.m_20182_().m_82549_(away.m_82556_() < 0.0001 ? new Vec3(16.0, 0.0, 0.0) : away.m_82541_().m_82490_(16.0));
				}
				imu.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, FLEE_SPEED);
				return;
			}
		}
		// flee expired -> restore fight AI
		if (!isFleeing(imu) && imu.getPersistentData().m_128441_(StringTable.getString(3476))) {
			// Removing the key makes this restore run once per flee.
			imu.getPersistentData().m_128473_(StringTable.getString(3476));
			imu.m_6858_(false);
		}
	}

	/** While Imu is fleeing, it refuses any new target. */
	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event) {
		LivingEntity entity = event.getEntity();
		if (event.getNewTarget() != null && isImu(entity) && !entity.m_9236_().m_5776_() && isFleeing(entity))
			event.setCanceled(true);
	}

	private static LivingEntity findNearestThreat(PathfinderMob imu) {
		LivingEntity best = null;
		// Starting at 48 squared, only entities within 48 blocks can win. A player counts only
		// when not spectating and a fear source, and a FearfulEntity replaces a player only if
		// strictly closer.
		double bestDist = SEARCH_RADIUS * SEARCH_RADIUS;
		for (net.minecraft.world.entity.player.Player p : imu.m_9236_().m_6907_()) {
			double d = p.m_20280_(imu);
			if (d < bestDist && !p.m_5833_() && isFearSource(p)) {
				best = p;
				bestDist = d;
			}
		}
		for (FearfulEntity e : imu.m_9236_().m_45976_(FearfulEntity.class, imu.m_20191_().m_82400_(SEARCH_RADIUS))) {
			double d = e.m_20280_(imu);
			if (d < bestDist && e.m_6084_()) {
				best = e;
				bestDist = d;
			}
		}
		return best;
	}
}
