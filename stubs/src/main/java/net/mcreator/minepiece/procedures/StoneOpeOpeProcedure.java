// Stand-in for net.mcreator.minepiece.procedures.StoneOpeOpeProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class StoneOpeOpeProcedure {
    /** The host's Ope Ope stone technique; the stand-in host runs nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
