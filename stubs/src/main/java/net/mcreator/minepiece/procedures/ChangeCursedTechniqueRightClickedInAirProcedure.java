// Stand-in for net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ChangeCursedTechniqueRightClickedInAirProcedure {
    private static Entity lastEntity;

    /** Cycles the selected technique in the host mod; the stand-in only remembers whom it ran for. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        lastEntity = entity;
    }

    /** The entity the procedure last ran for, or null. */
    public static Entity lastEntity() {
        return lastEntity;
    }
}
