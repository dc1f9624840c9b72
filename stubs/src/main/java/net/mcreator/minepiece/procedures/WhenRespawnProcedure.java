// Stand-in for net.mcreator.minepiece.procedures.WhenRespawnProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class WhenRespawnProcedure {
    /** The host mod's respawn handling; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
