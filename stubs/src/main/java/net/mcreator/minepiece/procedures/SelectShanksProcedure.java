// Stand-in for net.mcreator.minepiece.procedures.SelectShanksProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SelectShanksProcedure {
    /** Selects a character in the host mod; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
