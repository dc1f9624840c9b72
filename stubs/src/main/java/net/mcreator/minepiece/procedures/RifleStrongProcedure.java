// Stand-in for net.mcreator.minepiece.procedures.RifleStrongProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class RifleStrongProcedure {
    /** The host's skill step: a strong rifle shot from the position; the stand-in host runs no attack. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
