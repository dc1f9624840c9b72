// Stand-in for net.mcreator.minepiece.procedures.SkillCombatProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SkillCombatProcedure {
    /** The host mod's combat-slot skill use; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
