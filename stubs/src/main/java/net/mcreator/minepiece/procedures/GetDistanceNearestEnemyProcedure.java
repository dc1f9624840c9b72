// Stand-in for net.mcreator.minepiece.procedures.GetDistanceNearestEnemyProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class GetDistanceNearestEnemyProcedure {
    /** How far the nearest other living entity within 64 blocks is; farther than that when there is none. */
    public static double execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return 0;
        double nearest = 65;
        for (LivingEntity other : world.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(64), e -> e != entity && e.m_6084_()))
            nearest = Math.min(nearest, Math.sqrt(other.m_20280_(entity)));
        return nearest;
    }
}
