// Stand-in for net.mcreator.minepiece.procedures.AILuffyProcedure (written from the mod's callers): the host's Luffy AI step.
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AILuffyProcedure {
    /** The host's AI tick for a Luffy mob; the stand-in does nothing but what a test asks for. */
    public static void execute(LevelAccessor world, Entity entity) {
        if (onRun != null) onRun.accept(entity);
    }

    /** Unset, nothing. Tests set it. */
    public static java.util.function.Consumer<Entity> onRun;
}
