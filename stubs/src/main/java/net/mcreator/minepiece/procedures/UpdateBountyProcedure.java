// Stand-in for net.mcreator.minepiece.procedures.UpdateBountyProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class UpdateBountyProcedure {
    /** Recomputes the host mod's bounty display for an entity; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
