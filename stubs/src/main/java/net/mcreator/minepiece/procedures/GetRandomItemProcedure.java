// Stand-in for net.mcreator.minepiece.procedures.GetRandomItemProcedure (written from the mod's callers): the host's random reward draw.
package net.mcreator.minepiece.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class GetRandomItemProcedure {
    /** A test's own draw; unset, a random registered item. */
    public static java.util.function.Function<LevelAccessor, ItemStack> draw;

    public static ItemStack execute(LevelAccessor world) {
        if (draw != null)
            return draw.apply(world);
        List<Item> items = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        return items.isEmpty() ? ItemStack.f_41583_ : new ItemStack(items.get(RandomSource.m_216327_().m_188503_(items.size())));
    }
}
