// Stand-in for net.mcreator.minepiece.procedures.KnockbackProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KnockbackProcedure {
    /** The host mod's area knockback (inputs in the entity's persistent data); the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
