// Stand-in for net.mcreator.minepiece.procedures.GetRandomItemProcedure (written from the mod's callers): the treasure chest's reward draw.
package net.mcreator.minepiece.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class GetRandomItemProcedure {
    /** One registered item, drawn with the level's random; empty when none is registered. */
    public static ItemStack execute(LevelAccessor world) {
        List<Item> items = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        return items.isEmpty() ? ItemStack.f_41583_ : new ItemStack(items.get(world.m_213780_().m_188503_(items.size())));
    }
}
