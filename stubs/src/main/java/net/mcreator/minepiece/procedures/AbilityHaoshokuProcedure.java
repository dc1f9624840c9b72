// Stand-in for net.mcreator.minepiece.procedures.AbilityHaoshokuProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class AbilityHaoshokuProcedure {
    /** The host mod's Haoshoku ability; the stand-in does nothing. */
    public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
    }
}
