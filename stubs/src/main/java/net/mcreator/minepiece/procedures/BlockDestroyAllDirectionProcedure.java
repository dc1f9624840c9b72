// Stand-in for net.mcreator.minepiece.procedures.BlockDestroyAllDirectionProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class BlockDestroyAllDirectionProcedure {
    /** Breaks blocks around a point in the host mod; the stand-in breaks none. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
