package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.AnimatedMonster;
import net.mcreator.voidcentury.ability.DashHelper;
import java.util.Set;

import net.mcreator.minepiece.procedures.AvoidWaterProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Steers listed mobs that are in water toward a nearby shore spot. Fully
 * submerged ones sink instead and take drowning damage once out of air.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ShoreHandler {

	private ShoreHandler() {}

	// Mob types that head for shore.
	private static final Set<String> shoreEntityIds = Set.of(StringTable.getString(2142), StringTable.getString(2213), StringTable.getString(2247), StringTable.getString(2222), StringTable.getString(2264), StringTable.getString(2143), StringTable.getString(2144), StringTable.getString(342), StringTable.getString(2137), StringTable.getString(2138), StringTable.getString(529), StringTable.getString(2139), StringTable.getString(2135), StringTable.getString(2136),
			StringTable.getString(2134), StringTable.getString(324), StringTable.getString(326), StringTable.getString(340), StringTable.getString(330), StringTable.getString(343), StringTable.getString(341), StringTable.getString(2220), StringTable.getString(273));

	// Drowning damage: fraction of max HP per second.
	private static final float waterDamageFraction = 0.08F;
	// Shore-search radius in blocks (xz).
	private static final int searchRadius = 12;

	private static final String shoreTag = "voidcentury_shore";

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity instanceof Animatable))
			return;
		// Client-side, dead and out-of-water entities are skipped before the type lookup.
		if (entity.m_9236_().m_5776_() || !entity.m_6084_() || !entity.m_20069_())
			return;

		// Only listed mob types come ashore.
		if (!shoreEntityIds.contains(EntityType.m_20613_(entity.m_6095_()).m_135815_()))
			return;

		// Non-animated mobs also run the water-avoidance procedure.
		if (!(entity instanceof AnimatedMonster)) {
			AvoidWaterProcedure.execute(entity.m_9236_(), entity);
		}

		// Not fully submerged: head for shore. The sinking branch below applies only when fully
		// under.
		if (!entity.m_5842_()) {
			steerToShore(entity);
			return;
		}

		// Fully submerged: sink, and take drowning damage once out of air.
		Vec3 v = entity.m_20184_();
		// Sink at least 0.15 per tick, keeping any faster fall, and halve horizontal speed each
		// tick.
		entity.m_20334_(v.f_82479_ * 0.5, Math.min(v.f_82480_, -0.15), v.f_82481_ * 0.5);
		// Every 20 ticks, 8% of max HP: a 50 HP mob takes 4 per hit and needs 13 hits from full.
		if (entity.m_20146_() <= 0 && entity.m_5842_() && (entity.f_19797_ % 20 == 0)) {
			entity.m_6469_(entity.m_269291_().m_269063_(), entity.m_21233_() * waterDamageFraction);
		}
	}

	/**
	 * Navigates to a cached shore target, refreshed every second. Dashes there
	 * when the mob can, otherwise pushes it horizontally toward the target.
	 */
	private static void steerToShore(LivingEntity entity) {
		CompoundTag data = entity.getPersistentData();
		double dx, dz;
		// Re-search every 20 ticks, or whenever no target is stored. After a failed search the key
		// is removed, so the search repeats every tick until a spot turns up.
		if (entity.f_19797_ % 20 == 0 || !data.m_128441_(StringTable.getString(2278))) {
			BlockPos shore = findNearestShore(entity);
			if (shore == null) {
				data.m_128473_(StringTable.getString(2278));
				return;
			}
			data.m_128356_(StringTable.getString(2278), shore.m_121878_());
			if (entity instanceof Mob mob)
				mob.m_21573_().m_26519_(shore.m_123341_() + 0.5, shore.m_123342_(), shore.m_123343_() + 0.5, 1.3);
		}

		BlockPos shore = BlockPos.m_122022_(data.m_128454_(StringTable.getString(2278)));
		if (entity instanceof Mob mob && DashHelper.isDashReady(mob)) {
			// A dash replaces the push below for this tick.
			DashHelper.dash(mob, shore.m_123341_() + 0.5, shore.m_123342_(), shore.m_123343_() + 0.5, 1.4, 0.55, 30);
			return;
		}
		dx = shore.m_123341_() + 0.5 - entity.m_20185_();
		dz = shore.m_123343_() + 0.5 - entity.m_20189_();
		double hd = Math.sqrt(dx * dx + dz * dz);

		// Close enough: stop pushing.
		if (hd < 0.5) {
			return;
		}

		// Horizontal push toward the shore target.
		Vec3 v = entity.m_20184_();
		// Adds 0.06 per tick along the unit xz direction; vertical speed is unchanged.
		entity.m_20334_(v.f_82479_ + dx / hd * 0.06, v.f_82480_, v.f_82481_ + dz / hd * 0.06);
		// Face the target.
		entity.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
		entity.f_20883_ = entity.m_146908_();

		// Blocked horizontally while not on the ground: jump.
		if (entity.f_19862_ && !entity.m_20096_() && v.f_82480_ < 0.3) {
			entity.m_20334_(entity.m_20184_().f_82479_, 0.42, entity.m_20184_().f_82481_);
		}
	}

	/**
	 * Nearest (euclidean xz) shore spot within {@link #searchRadius}: a sturdy
	 * top face without fluid below, and room free of fluid and collision above
	 * for the mob's height (at most 3 blocks).
	 */
	private static BlockPos findNearestShore(LivingEntity entity) {
		Level level = entity.m_9236_();
		BlockPos pos = entity.m_20183_();
		int clearance = Math.max(2, (int) Math.ceil(entity.m_20206_()));
		BlockPos best = null;
		double bestDistSq = Double.MAX_VALUE;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int dx = -searchRadius; dx <= searchRadius; dx++) {
			for (int dz = -searchRadius; dz <= searchRadius; dz++) {
				double distSq = dx * dx + dz * dz;
				// Skips columns no closer than the best so far, so ties keep the first column
				// scanned. The circle includes (12,0) but not (9,9), whose distance squared is 162
				// > 144.
				if (distSq >= bestDistSq || distSq > searchRadius * searchRadius)
					continue;
				// Lowest acceptable height in the column wins.
				for (int dy = -2; dy <= 3; dy++) {
					cursor.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
					if (isShoreSpot(level, cursor, Math.min(clearance, 3))) {
						best = cursor.m_7949_();
						bestDistSq = distSq;
						break;
					}
				}
			}
		}
		return best;
	}

	private static boolean isShoreSpot(Level level, BlockPos feet, int clearance) {
		// Standable: sturdy top face below, with no fluid in it.
		BlockPos under = feet.m_7495_();
		if (!level.m_8055_(under).m_60783_(level, under, Direction.UP) || !level.m_6425_(under).m_76178_())
			return false;
		// Enough room above, free of fluid and collision.
		for (int i = 0; i < clearance; i++) {
			BlockPos p = feet.m_6630_(i);
			if (!level.m_6425_(p).m_76178_() || !level.m_8055_(p).m_60812_(level, p).m_83281_())
				return false;
		}
		return true;
	}
}
