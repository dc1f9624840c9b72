/*
 * Server-side tick handling that makes listed Animatable entity types struggle in water, matched
 * by their registry path. When m_20069_ holds but m_5842_ does not, moveToShore steers the entity
 * toward a landing spot found by findShore. That spot is cached as a packed BlockPos in persistent
 * data and refreshed every 20 ticks. When m_5842_ holds, the entity is dragged downward, and once
 * m_20146_ reaches 0 it takes periodic damage scaled by DROWN_DAMAGE_FRACTION. Listed types that
 * are not AbstractVoidEntity also run AvoidWaterProcedure on every qualifying tick.
 */
package net.mcreator.voidcentury.entity.bb;

import java.util.Set;

import net.mcreator.minepiece.procedures.AvoidWaterProcedure;
import net.mcreator.voidcentury.support.AbstractVoidEntity;
import net.mcreator.voidcentury.support.Animatable;
import net.mcreator.voidcentury.support.MobLeapHelper;
import net.mcreator.voidcentury.support.StringDecoder;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BbSeaWeakness {

    /**
     * Only the path of the entity type's registry key is compared, so any namespace with a listed
     * path matches.
     */
    private static final Set<String> waterMobIds = Set.of(
    		StringDecoder.lookup(1228), StringDecoder.lookup(1220), StringDecoder.lookup(1229), StringDecoder.lookup(1232), StringDecoder.lookup(1233),
            StringDecoder.lookup(1250), StringDecoder.lookup(1219), StringDecoder.lookup(1253), StringDecoder.lookup(1239), StringDecoder.lookup(1257),
            StringDecoder.lookup(1241), StringDecoder.lookup(1254), StringDecoder.lookup(1243), StringDecoder.lookup(1259), StringDecoder.lookup(1245),
            StringDecoder.lookup(183), StringDecoder.lookup(184), StringDecoder.lookup(186), StringDecoder.lookup(1237)
    );

    /**
     * Fraction of m_21233_() dealt per hit. For example, a value of 50 gives 4.0 every 20 ticks.
     */
    private static final float DROWN_DAMAGE_FRACTION = 0.08f;
    /**
     * Horizontal radius of the disc scanned by findShore. The vertical window is fixed at -2 to
     * +3.
     */
    private static final int SEARCH_RANGE = 12;
    private static final String SHORE_TAG = "voidcentury_shore";

    private BbSeaWeakness() {
    }

    // Listed mobs sink when fully submerged and try to reach land while in shallow water
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Animatable) || entity.m_9236_().m_5776_() || !entity.m_6084_() || !entity.m_20069_())
            return;
        if (!waterMobIds.contains(EntityType.m_20613_(entity.m_6095_()).m_135815_()))
            return;
        // Runs before the submerged check, so it applies in both shallow water and full
        // submersion.
        if (!(entity instanceof AbstractVoidEntity))
            AvoidWaterProcedure.execute(entity.m_9236_(), entity);
        if (!entity.m_5842_()) {
            moveToShore(entity);
            return;
        }
        Vec3 v = entity.m_20184_();
        // Halves both horizontal components and caps vertical speed at -0.15. For example, an
        // upward 0.2 becomes -0.15, while -0.3 stays -0.3, so the entity sinks every tick.
        entity.m_20334_(v.f_82479_ * 0.5, Math.min(v.f_82480_, -0.15), v.f_82481_ * 0.5);
        // Damage lands only on ticks divisible by 20, and only once m_20146_() is 0 or below.
        if (entity.m_20146_() <= 0 && entity.m_5842_() && entity.f_19797_ % 20 == 0) {
            entity.m_6469_(entity.m_269291_().m_269063_(), entity.m_21233_() * DROWN_DAMAGE_FRACTION);
        }
    }

    private static void moveToShore(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        // Rescans every 20 ticks, or at once when no packed position is stored. Between rescans,
        // the cached spot is reused and no new path is requested.
        if (entity.f_19797_ % 20 == 0 || !data.m_128441_(StringDecoder.lookup(1266))) {
            BlockPos shore = findShore(entity);
            if (shore == null) {
                // Clearing the key makes the next tick rescan, so an entity with no land in range
                // scans every tick until a spot appears.
                data.m_128473_(StringDecoder.lookup(1266));
                return;
            }
            data.m_128356_(StringDecoder.lookup(1266), shore.m_121878_());
            if (entity instanceof Mob mob) mob.m_21573_().m_26519_(shore.m_123341_() + 0.5, shore.m_123342_(), shore.m_123343_() + 0.5, 1.3);
        }
        BlockPos shore = BlockPos.m_122022_(data.m_128454_(StringDecoder.lookup(1266)));
        // When a leap is allowed, it replaces the manual push for this tick.
        if (entity instanceof Mob mob && MobLeapHelper.canLeap(mob)) {
            MobLeapHelper.leapTowards(mob, shore.m_123341_() + 0.5, shore.m_123342_(), shore.m_123343_() + 0.5, 1.4, 0.55, 30);
            return;
        }
        double dx = shore.m_123341_() + 0.5 - entity.m_20185_();
        double dz = shore.m_123343_() + 0.5 - entity.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Within 0.5 of the spot's centre, nothing is added, which also avoids dividing by a
        // near-zero length.
        if (len < 0.5) return;
        Vec3 v = entity.m_20184_();
        // Adds 0.06 along the unit direction. For example, dx 3 and dz 4 give len 5, adding 0.036
        // to x and 0.048 to z.
        entity.m_20334_(v.f_82479_ + dx / len * 0.06, v.f_82480_, v.f_82481_ + dz / len * 0.06);
        // atan2 gives the angle from +x, and subtracting 90 turns it into the yaw the entity uses.
        // The body yaw f_20883_ is then set to match.
        entity.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f);
        entity.f_20883_ = entity.m_146908_();
        // When f_19862_ is set, m_20096_ is false and the previous vertical speed is under 0.3,
        // the vertical velocity is set to 0.42 so the entity hops up.
        if (entity.f_19862_ && !entity.m_20096_() && v.f_82480_ < 0.3)
            entity.m_20334_(entity.m_20184_().f_82479_, 0.42, entity.m_20184_().f_82481_);
    }

    /**
     * Returns the landing spot with the smallest horizontal squared offset inside the disc, or
     * null. Within a column, the break makes the lowest qualifying dy win.
     */
    private static BlockPos findShore(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos center = entity.m_20183_();
        // Clearance is at least 2 and rounded up from m_20206_(), then capped at 3 at the call
        // below. For example, 1.8 gives 2, and 4.2 gives 5, which becomes 3.
        int landingH = Math.max(2, (int) Math.ceil(entity.m_20206_()));
        BlockPos best = null;
        double bestSq = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -SEARCH_RANGE; dx <= SEARCH_RANGE; dx++) {
            for (int dz = -SEARCH_RANGE; dz <= SEARCH_RANGE; dz++) {
                double d = dx * dx + dz * dz;
                // Using >= means ties keep the column scanned first, with smaller dx and then
                // smaller dz. The bestSq check also skips columns that cannot improve on the
                // current best.
                if (d >= bestSq || d > SEARCH_RANGE * SEARCH_RANGE) continue;
                for (int dy = -2; dy <= 3; dy++) {
                    m.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (isLandingSpot(level, m, Math.min(landingH, 3))) {
                        best = m.m_7949_();
                        bestSq = d;
                        break;
                    }
                }
            }
        }
        return best;
    }

    /**
     * The block below must pass m_60783_ on its UP face, and its m_6425_ state must satisfy
     * m_76178_(). Each of the height blocks from standPos upward must also satisfy m_76178_() and
     * have an m_60812_ shape that passes m_83281_().
     */
    private static boolean isLandingSpot(Level level, BlockPos standPos, int height) {
        BlockPos below = standPos.m_7495_();
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return false;
        if (!level.m_6425_(below).m_76178_()) return false;
        for (int h = 0; h < height; h++) {
            BlockPos p = standPos.m_6630_(h);
            if (!level.m_6425_(p).m_76178_() || !level.m_8055_(p).m_60812_(level, p).m_83281_()) return false;
        }
        return true;
    }
}
