// Stand-in for net.mcreator.minepiece.procedures.KeyChangeTechniqueDevilFruitProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class KeyChangeTechniqueDevilFruitProcedure {
    /** Changes the selected devil-fruit technique in the host mod; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity, ItemStack fruit, double value, double skill) {
    }
}
