// Stand-in for net.mcreator.minepiece.procedures.LogicAttackTargetStartProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackTargetStartProcedure {
    /** Whether the mob may start chasing a target by the host mod's rules; the stand-in allows it. */
    public static boolean execute(LevelAccessor world, Entity entity) {
        return entity != null;
    }
}
