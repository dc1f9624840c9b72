/*
 * Food item whose tooltip gains one white translated line from a key fixed at construction; a null
 * key leaves only the base tooltip.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class TooltipFoodItem extends Item {
	
    private final String tooltipKey;

    public TooltipFoodItem(String tooltipKey) {
        // Properties are built here, not passed in, so every instance shares EPIC rarity and the
        // same food values; only the tooltip key differs.
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(4)
                        .m_38758_(0.3f)
                        .m_38765_()
                        .m_38767_()));
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The base lines come first, and the custom line is appended after them.
        super.m_7373_(stack, level, tooltip, flag);
        if (this.tooltipKey == null)
            return;
        tooltip.add(Component.m_237115_(this.tooltipKey)
                .m_130940_(ChatFormatting.WHITE));
    }
}
