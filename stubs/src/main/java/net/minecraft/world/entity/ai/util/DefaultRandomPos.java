// Stand-in for net.minecraft.world.entity.ai.util.DefaultRandomPos: a place for a mob to walk to (plain: straight away from a point, at the given range).
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** A spot up to the range away from the point, on the far side of the mob; null when the mob stands on the point. */
    public static Vec3 m_148407_(PathfinderMob mob, int range, int vertical, Vec3 awayFrom) {
        // Ignores vertical and walkability; Minecraft picks a random reachable spot.
        Vec3 away = mob.m_20182_().m_82546_(awayFrom).m_82542_(1.0, 0.0, 1.0);
        if (away.m_82556_() < 1.0E-4)
            return null;
        return mob.m_20182_().m_82549_(away.m_82541_().m_82490_(range));
    }
}
