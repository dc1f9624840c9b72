// Stand-in for net.mcreator.minepiece.procedures.HaoshokuHakiProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class HaoshokuHakiProcedure {
    /** The host mod's Haoshoku Haki; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
