// Stand-in for net.mcreator.hakminepiece.procedures.ChangeRyuoLogicProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ChangeRyuoLogicProcedure {
    /** Toggles Ryuo in the hakminepiece mod; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
