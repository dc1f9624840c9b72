/*
 * Checks the login gift and the guide command by posting PlayerLoggedInEvent and running /s263
 * through the session. count reads the inventory list f_35974_ directly. The second test fills
 * every slot first, so the guide cannot go into the inventory and must show up as an ItemEntity in
 * the player's level.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The first login gives the remote and the guide, once; /s263 gives another guide each time, dropped when the inventory is full. */
class FirstJoinGiftTest {

    private static long count(ServerPlayer player, Item item) {
        // Counts slots holding the item, not the total number of items, so a stack of two guides
        // counts 1 while two separate guides count 2.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).count();
    }

    @Test
    void giftOnceOnLoginAndAGuideOnCommand() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, count(player, ItemRegistry.remote.get()));
        assertEquals(1, count(player, ItemRegistry.guide.get()));
        // session.run returns the command's output lines; exactly one line, "s2260", is expected.
        assertEquals(List.of("s2260"), session.run("/s263"));
        // A count of 2 means the command's guide sits in a different slot from the one given at
        // login.
        assertEquals(2, count(player, ItemRegistry.guide.get()));
    }

    @Test
    void aFullInventoryGetsTheGuideDroppedAtThePlayer() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Collections.fill puts the same 64-item stack instance into every slot, so no slot is
        // empty or can take more.
        Collections.fill(player.m_150109_().f_35974_, new ItemStack(Items.f_42416_, 64));
        session.run("/s263");
        assertEquals(0, count(player, ItemRegistry.guide.get()));
        // The guide must appear as an ItemEntity among the level's added entities, which shows it
        // was dropped at the player instead of being lost.
        assertTrue(player.m_284548_().addedEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity drop && drop.m_32055_().m_41720_() == ItemRegistry.guide.get()));
    }
}
