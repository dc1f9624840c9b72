// Stand-in for net.minecraft.world.item.crafting.Ingredient (written from the mod's callers).
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    /** The ingredient nothing matches. */
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** The ingredient matching any of the stacks' items. */
    public static Ingredient m_43927_(ItemStack... stacks) {
        // Keeps empty stacks, unlike Minecraft, which drops them before building the ingredient.
        return stacks.length == 0 ? f_43901_ : new Ingredient(stacks.clone());
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack item : items)
            if (item.m_150930_(stack.m_41720_())) return true;
        return false;
    }
}
