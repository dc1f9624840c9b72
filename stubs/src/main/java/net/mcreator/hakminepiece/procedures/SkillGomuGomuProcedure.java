// Stand-in for net.mcreator.hakminepiece.procedures.SkillGomuGomuProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SkillGomuGomuProcedure {
    /** The hakminepiece Gomu Gomu skill; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
