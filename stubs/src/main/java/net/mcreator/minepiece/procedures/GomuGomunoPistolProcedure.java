// Stand-in for net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class GomuGomunoPistolProcedure {
    /** The host's effect at (x, y, z) by the entity; the stand-in draws and hits nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
