// Stand-in for net.mcreator.minepiece.procedures.LogicRifleProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LogicRifleProcedure {
    /** Whether the entity fights with a rifle; the stand-in host has no rifles, so never. */
    public static boolean execute(LevelAccessor world, Entity entity, boolean check) {
        return false;
    }
}
