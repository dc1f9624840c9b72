// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (written from the mod's callers).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /**
     * The closest entity in the box (passing the filter) whose bounding box the segment from
     * start to end crosses, within the squared distance; null when none.
     */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter,
            double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity candidate : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            // The box is rebuilt from position, width and height rather than taken from the
            // entity, and, unlike Minecraft, it is not grown by the entity's pick radius.
            double half = candidate.m_20205_() / 2.0;
            double[] min = {candidate.m_20185_() - half, candidate.m_20186_(), candidate.m_20189_() - half};
            double[] max = {candidate.m_20185_() + half, candidate.m_20186_() + candidate.m_20206_(), candidate.m_20189_() + half};
            double t = clip(start, end, min, max);
            if (t < 0.0) continue;
            Vec3 hit = new Vec3(start.f_82479_ + (end.f_82479_ - start.f_82479_) * t,
                    start.f_82480_ + (end.f_82480_ - start.f_82480_) * t,
                    start.f_82481_ + (end.f_82481_ - start.f_82481_) * t);
            double dx = hit.f_82479_ - start.f_82479_, dy = hit.f_82480_ - start.f_82480_, dz = hit.f_82481_ - start.f_82481_;
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance < best) {
                best = distance;
                found = candidate;
                foundAt = hit;
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }

    /** Fraction along the segment where it enters the box (0 when it starts inside), or -1 when it misses. */
    private static double clip(Vec3 start, Vec3 end, double[] min, double[] max) {
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] delta = {end.f_82479_ - from[0], end.f_82480_ - from[1], end.f_82481_ - from[2]};
        double enter = 0.0, exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) return -1.0;
                continue;
            }
            double t1 = (min[axis] - from[axis]) / delta[axis];
            double t2 = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return -1.0;
        }
        return enter;
    }

    /**
     * The closest entity in the box (passing the filter) whose bounding box, grown by the margin,
     * the segment from start to end crosses; null when none.
     */
    public static EntityHitResult m_150175_(net.minecraft.world.level.Level level, Entity shooter, Vec3 start, Vec3 end, AABB box,
            Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity candidate : level.m_6249_(shooter, box, filter)) {
            double half = candidate.m_20205_() / 2.0 + margin;
            double[] min = {candidate.m_20185_() - half, candidate.m_20186_() - margin, candidate.m_20189_() - half};
            double[] max = {candidate.m_20185_() + half, candidate.m_20186_() + candidate.m_20206_() + margin, candidate.m_20189_() + half};
            double t = clip(start, end, min, max);
            if (t < 0.0) continue;
            Vec3 hit = new Vec3(start.f_82479_ + (end.f_82479_ - start.f_82479_) * t,
                    start.f_82480_ + (end.f_82480_ - start.f_82480_) * t,
                    start.f_82481_ + (end.f_82481_ - start.f_82481_) * t);
            double distance = hit.m_82557_(start);
            if (distance < best) {
                best = distance;
                found = candidate;
                foundAt = hit;
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }
}
