/*
 * Rebinds the devil fruit tag to just the phoenix fruit, then builds tooltips for it, for the
 * treasure chest and for an unrelated vanilla item. Each tooltip is built by posting
 * ItemTooltipEvent with a list seeded with a name line, and the resulting strings are compared.
 * The finally block binds the tag back to the items it held before, so other tests see the
 * original fruit set.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** A devil fruit's tooltip names its kind after the item name; a treasure chest's lists the treasure tiers; other items get nothing. */
class TooltipHandlerTest {

    private static List<String> tooltip(ServerPlayer player, Item item) {
        // The list is mutable and starts with one name line, so handlers append after it and an
        // untouched item returns just that line.
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_("name")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), player, lines));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void fruitsShowTheirKindAndChestsTheirTiers() {
        ServerPlayer player = Launcher.start().player();
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        List<Item> fruitsBefore = items.tags().getTag(PlayerSkillHelper.DEVIL_FRUIT_TAG).stream().toList();
        Item phoenix = MinepieceModItems.ITEM_DEVIL_FRUIT_TORI_TORI_PHOENIX.get();
        items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, List.of(phoenix));
        try {
            assertEquals(List.of("name", "voidcentury.binding.zoan_mythical"), tooltip(player, phoenix));
            List<String> chest = tooltip(player, MinepieceModItems.TREASURE_CHEST.get());
            assertEquals(9, chest.size(), "the name, the base line, four tier odds, two tiers, the closing line");
            // Index 1, right after the name, is the base line, here carrying the value 70.
            assertEquals("s842 70", chest.get(1));
            assertEquals(List.of("name"), tooltip(player, Items.f_42416_));
        } finally {
            items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, fruitsBefore);
        }
    }
}
