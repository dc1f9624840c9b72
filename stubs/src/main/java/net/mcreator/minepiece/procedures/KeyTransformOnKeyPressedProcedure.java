// Stand-in for net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure (a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KeyTransformOnKeyPressedProcedure {
    /** The host mod's transform key (turns the player into its fruit's form); the stand-in transforms no one. */
    public static void execute(LevelAccessor world, Entity entity) {
        if (onPress != null) onPress.accept(world, entity);
    }

    /** What the host's key does; unset, nothing. Tests set it. */
    public static java.util.function.BiConsumer<LevelAccessor, Entity> onPress;
}
