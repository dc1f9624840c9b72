/*
 * Adds a mod container with id "s528" to the mod list so the watcher is active, then posts the
 * same server END player tick three times while changing the chest slot. With an empty slot the
 * first tick sends nothing. A new chest item on the second tick sends one message containing the
 * expected key, and the unchanged item on the third tick sends nothing. The container is removed
 * in finally so later tests run without it.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** While the gated mod (s528) is loaded, a change of chest form (test item class s235_s2145) tells the player; the first look and an unchanged form say nothing. */
class GearWatcherTest {

    @Test
    void aNewChestFormIsAnnounced() throws ReflectiveOperationException {
        ServerPlayer player = Launcher.start().player();
        // The tick count is fixed at 20 and never advanced, so all three posts see the same player
        // age.
        player.f_19797_ = 20;
        ModList.get().add(new ModContainer("s528"), Path.of("s528"));
        try {
            TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player, LogicalSide.SERVER);
            player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
            int before = player.receivedMessages().size();
            MinecraftForge.EVENT_BUS.post(tick);
            assertEquals(before, player.receivedMessages().size(), "first look");
            // The item is created by reflection from its class name, so the class loads at run
            // time; a missing class throws a ReflectiveOperationException, which the test
            // declares.
            player.m_8061_(EquipmentSlot.CHEST, new ItemStack((Item) Class.forName("s235_s2145").getDeclaredConstructor().newInstance()));
            MinecraftForge.EVENT_BUS.post(tick);
            assertEquals(before + 1, player.receivedMessages().size());
            // The entry at index before is the first message added during this test, because the
            // count was taken before any post.
            assertTrue(player.receivedMessages().get(before).getString().contains("voidcentury.message.gear4_s2146"));
            MinecraftForge.EVENT_BUS.post(tick);
            assertEquals(before + 1, player.receivedMessages().size(), "same form");
        } finally {
            ModList.get().remove("s528");
        }
    }
}
