// Stand-in for net.mcreator.hakminepiece.procedures.SkillRocksCanonProcedure (written from the mod's callers).
package net.mcreator.hakminepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SkillRocksCanonProcedure {
    /** The hakminepiece mod's Rocks cannon; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
