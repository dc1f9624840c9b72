// Stand-in for net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class StartTechniqueEntityProcedure {
    /** Starts a mob's technique in the host mod; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity, double x, double y, double z) {
    }
}
