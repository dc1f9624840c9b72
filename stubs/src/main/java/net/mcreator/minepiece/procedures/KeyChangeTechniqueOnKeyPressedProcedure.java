// Stand-in for net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KeyChangeTechniqueOnKeyPressedProcedure {
    /** The host mod's change-technique key; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
        if (onPress != null) onPress.accept(world, entity);
    }

    /** What the host's key does to the selection (its technique ring); unset, nothing. Tests set it. */
    public static java.util.function.BiConsumer<LevelAccessor, Entity> onPress;
}
