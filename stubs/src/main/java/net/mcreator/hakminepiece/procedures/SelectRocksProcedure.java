// Stand-in for net.mcreator.hakminepiece.procedures.SelectRocksProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SelectRocksProcedure {
    /** Selects Rocks in the hakminepiece mod; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
