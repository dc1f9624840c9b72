// Stand-in for net.mcreator.minepiece.procedures.SkillBaseSkillProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SkillBaseSkillProcedure {
    /** The host mod's base-slot skill use; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
