// Stand-in for net.mcreator.minepiece.procedures.TreasureChestRightclickedProcedure (the host's treasure chest use, a class the mod's mixins target; bare).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class TreasureChestRightclickedProcedure {
    /** The stand-in opens nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
    }
}
