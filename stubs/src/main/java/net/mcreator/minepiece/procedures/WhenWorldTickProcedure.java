// Stand-in for net.mcreator.minepiece.procedures.WhenWorldTickProcedure (the host mod's world-tick step).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.level.LevelAccessor;

public class WhenWorldTickProcedure {
    /** Runs the host mod's world tick; the stand-in has none. */
    public static void execute(LevelAccessor world) {
    }
}
