// Stand-in for net.mcreator.minepiece.procedures.NewWorldProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.level.LevelAccessor;

public class NewWorldProcedure {
    /** Whether the position lies in the host mod's New World; the stand-in world has no seas, so no. */
    public static boolean execute(LevelAccessor world, double x, double z) {
        return false;
    }
}
