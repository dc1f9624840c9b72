// Stand-in for net.mcreator.minepiece.procedures.ConquersStrikeProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ConquersStrikeProcedure {
    /** The host's skill step: the conqueror's strike at the position; the stand-in host runs no attack. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
