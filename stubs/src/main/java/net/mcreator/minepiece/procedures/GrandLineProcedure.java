// Stand-in for net.mcreator.minepiece.procedures.GrandLineProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.level.LevelAccessor;

public class GrandLineProcedure {
    /** Whether the position lies in the host mod's Grand Line; the stand-in world has no seas, so no. */
    public static boolean execute(LevelAccessor world, double x, double z) {
        return false;
    }
}
