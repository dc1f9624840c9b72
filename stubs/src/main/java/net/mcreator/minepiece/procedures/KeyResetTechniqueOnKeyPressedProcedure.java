// Stand-in for net.mcreator.minepiece.procedures.KeyResetTechniqueOnKeyPressedProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KeyResetTechniqueOnKeyPressedProcedure {
    /** The host mod's reset-technique key; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
