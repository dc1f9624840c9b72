// Stand-in for net.mcreator.minepiece.procedures.AttackStrongPunchProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AttackStrongPunchProcedure {
    /** The host mod's strong punch; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
