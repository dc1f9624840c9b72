// Stand-in for net.mcreator.minepiece.procedures.AIActiveProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AIActiveProcedure {
    /** Runs the host mod's AI step for a mob; the stand-in has none. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
