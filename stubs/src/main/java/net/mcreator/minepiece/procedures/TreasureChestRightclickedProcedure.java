// Stand-in for net.mcreator.minepiece.procedures.TreasureChestRightclickedProcedure (a class the mod's mixins target): opening a treasure chest.
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class TreasureChestRightclickedProcedure {
    /** The opener gets the chest's draw. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
        ItemStack reward = GetRandomItemProcedure.execute(world);
        if (entity instanceof Player player && !reward.m_41619_())
            player.m_150109_().m_36054_(reward);
    }
}
