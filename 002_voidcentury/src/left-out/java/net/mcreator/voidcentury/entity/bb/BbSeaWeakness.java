package net.mcreator.voidcentury.entity.bb;

import java.util.Set;

import net.mcreator.minepiece.procedures.AvoidWaterProcedure;
import net.mcreator.voidcentury.ability.AnimatedMonster;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.DashHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sea weakness for the listed {@link Animatable} characters.
 *
 * <p>While in water but not submerged, the character heads for the nearest
 * shore spot, dashing there when its dash is ready. Once submerged it sinks,
 * and after its air runs out it takes drowning damage every second.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BbSeaWeakness {

	/** Entity ids (path only) that are weak to the sea. */
	private static final Set<String> WEAK_TO_WATER_IDS = Set.of(
			"sommers", "chopper",
			"magellan",
			"donquixote_doflamingo", "donquixote_doflamingo_boss", "vegapunk_steve",
			"killingham", "killingham_kirin",
			"ju_peter", "ju_peter_beast",
			"marcus_mars", "marcus_mars_beast",
			"warcury", "warcury_beast",
			"saturn", "imu_second_form", "imu_third_form",
			"loki", "nidhogg");

	/** Fraction of max HP lost per second while submerged past air supply. */
	private static final float WATER_DAMAGE_FRACTION = 0.08F;

	/** Shore-search radius in blocks. */
	private static final int SEARCH_RADIUS = 12;

	/** Persistent-data key for the computed shore target. */
	private static final String SHORE_KEY = "voidcentury_shore";

	private BbSeaWeakness() {
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		LivingEntity target = event.getEntity();
		// Runs only server side, for living Animatables currently in water.
		if (!(target instanceof Animatable) || target.m_9236_().m_5776_()
				|| !target.m_6084_() || !target.m_20069_())
			return;
		ResourceLocation id = EntityType.m_20613_(target.m_6095_());
		// Only the path is checked, so an entity with the same path in another namespace also
		// counts.
		if (!WEAK_TO_WATER_IDS.contains(id.m_135815_()))
			return;

		/* Characters other than AnimatedMonster also run the water-avoidance procedure. */
		if (!(target instanceof AnimatedMonster))
			AvoidWaterProcedure.execute(target.m_9236_(), target);

		/* Not submerged yet: head for the shore. */
		if (!target.m_5842_()) {
			walkToShore(target);
			return;
		}
		/* Sinking: forced fall speed and horizontal drag; once out of air,
		 * drowning damage every second. */
		Vec3 motion = target.m_20184_();
		// The fall speed is at least 0.15 downward, and horizontal speed halves each tick.
		target.m_20334_(motion.f_82479_ * 0.5, Math.min(motion.f_82480_, -0.15), motion.f_82481_ * 0.5);
		// m_5842_ is rechecked here, though this branch is only reached while submerged.
		if (target.m_20146_() <= 0 && target.m_5842_() && target.f_19797_ % 20 == 0)
			target.m_6469_(target.m_269291_().m_269063_(),
					target.m_21233_() * WATER_DAMAGE_FRACTION);
	}

	/**
	 * Moves {@code target} toward the nearest shore spot within
	 * {@link #SEARCH_RADIUS}: by navigation and a dash when available,
	 * otherwise by pushing it there directly.
	 */
	private static void walkToShore(LivingEntity target) {
		CompoundTag data = target.getPersistentData();
		/* Recompute once a second or when none is cached. */
		if (target.f_19797_ % 20 == 0 || !data.m_128441_(SHORE_KEY)) {
			BlockPos shore = findShore(target);
			if (shore == null) {
				// Clearing the key when no shore is found forces a new search next tick.
				data.m_128473_(SHORE_KEY);
				return;
			}
			// Stored as a packed long so it survives in persistent data between ticks.
			data.m_128356_(SHORE_KEY, shore.m_121878_());
			if (target instanceof Mob mob)
				mob.m_21573_().m_26519_(shore.m_123341_() + 0.5, shore.m_123342_(),
						shore.m_123343_() + 0.5, 1.3);
		}
		BlockPos shore = BlockPos.m_122022_(data.m_128454_(SHORE_KEY));
		double sx = shore.m_123341_() + 0.5 - target.m_20185_();
		double sz = shore.m_123343_() + 0.5 - target.m_20189_();
		/* Dash to the shore when the dash is ready. */
		if (target instanceof Mob mob && DashHelper.isDashReady(mob)) {
			// A ready dash replaces the push and facing update for this tick.
			DashHelper.dash(mob, shore.m_123341_() + 0.5, shore.m_123342_(),
					shore.m_123343_() + 0.5, 1.4, 0.55, 30);
			return;
		}
		double distance = Math.sqrt(sx * sx + sz * sz);
		// Also keeps the normalizing division below away from a near-zero distance.
		if (distance < 0.5)
			return;/* already at the shore spot */
		Vec3 motion = target.m_20184_();
		// Adds 0.06 per tick along the unit direction toward the shore, on top of the current
		// motion.
		target.m_20334_(motion.f_82479_ + sx / distance * 0.06, motion.f_82480_,
				motion.f_82481_ + sz / distance * 0.06);
		// Converts atan2 into Minecraft yaw, where 0 faces +Z; the -90 lines the two up.
		target.m_146922_((float) (Math.atan2(sz, sx) * 180D / Math.PI) - 90F);
		target.f_20883_ = target.m_146908_();
		/* Step rise: a horizontally blocked push hops up. */
		if (target.f_19862_ && !target.m_20096_() && motion.f_82480_ < 0.3)
			target.m_20334_(target.m_20184_().f_82479_, 0.42, target.m_20184_().f_82481_);
	}

	/**
	 * Finds the horizontally nearest safe spot within {@link #SEARCH_RADIUS}
	 * and from 2 blocks below to 3 above the entity: a sturdy, fluid-free floor
	 * with up to 3 fluid-free, passable blocks above it. Within a column the
	 * lowest spot wins.
	 */
	private static BlockPos findShore(LivingEntity target) {
		Level level = target.m_9236_();
		BlockPos origin = target.m_20183_();
		// At least 2 blocks of clearance; isSafeSpot is called with no more than 3.
		int clearance = Math.max(2, (int) Math.ceil(target.m_20206_()));
		BlockPos best = null;
		double bestDistSq = Double.MAX_VALUE;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
			for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
				double distSq = dx * dx + dz * dz;
				// Skips columns no closer than the current best and corners outside the circular
				// radius, so ties keep the first found.
				if (distSq >= bestDistSq || distSq > SEARCH_RADIUS * SEARCH_RADIUS)
					continue;
				for (int dy = -2; dy <= 3; dy++) {
					cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy,
							origin.m_123343_() + dz);
					// dy runs upward and stops at the first hit, so the lowest safe spot in a
					// column wins.
					if (isSafeSpot(level, cursor, Math.min(clearance, 3))) {
						best = cursor.m_7949_();
						bestDistSq = distSq;
						break;
					}
				}
			}
		}
		return best;
	}

	private static boolean isSafeSpot(Level level, BlockPos floor, int height) {
		BlockPos below = floor.m_7495_();
		// The floor must have a sturdy top face and hold no fluid.
		if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)
				|| !level.m_6425_(below).m_76178_())
			return false;
		for (int dy = 0; dy < height; dy++) {
			BlockPos pos = floor.m_6630_(dy);
			// Each clearance block must be fluid-free and have an empty collision shape.
			if (!level.m_6425_(pos).m_76178_()
					|| !level.m_8055_(pos).m_60812_(level, pos).m_83281_())
				return false;
		}
		return true;
	}
}
