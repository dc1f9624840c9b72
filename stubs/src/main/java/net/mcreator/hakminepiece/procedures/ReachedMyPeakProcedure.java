// Stand-in for net.mcreator.hakminepiece.procedures.ReachedMyPeakProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ReachedMyPeakProcedure {
    /** The hakminepiece mod's "reached my peak" procedure; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
