// Stand-in for net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ChangeCursedTechniqueRightClickedInAirProcedure {
    /** What the host's procedure does to the entity (unset = nothing); a test may set it. */
    public static java.util.function.Consumer<Entity> onExecute = entity -> {
    };

    /** Cycles the selected technique in the host mod; the stand-in runs {@link #onExecute}. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        onExecute.accept(entity);
    }
}
