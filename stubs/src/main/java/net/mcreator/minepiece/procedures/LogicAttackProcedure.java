// Stand-in for net.mcreator.minepiece.procedures.LogicAttackProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackProcedure {
    /** Whether {@code entity} may attack {@code target} by the host mod's rules; the stand-in allows any other entity. */
    public static boolean execute(LevelAccessor world, Entity entity, Entity target) {
        return entity != null && target != null && entity != target;
    }
}
