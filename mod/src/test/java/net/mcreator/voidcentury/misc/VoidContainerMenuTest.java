/*
 * Opens VoidContainerMenu in two ways, by sending OpenMenuMessage and by using the leaf block
 * directly, and then inspects the menu set as the player's open container. The menu has one input
 * slot followed by the player's 36 inventory slots. When it is removed, whatever sits in the input
 * slot goes back to the player's inventory.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The fruit-swap menu, opened by its packet and by its block; closing it hands the input back. */
class VoidContainerMenuTest {

    @Test
    void packetOpensTheMenuWhichTakesOnlySwappableStacks() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // The message is handled for the session player, so the menu opens on that player, not on
        // a separate client.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new OpenMenuMessage());
        VoidContainerMenu menu = assertInstanceOf(VoidContainerMenu.class, player.f_36096_);
        assertEquals(ModMenus.CONTAINER_MENU.get(), menu.m_6772_());
        // One input slot plus 36 player slots gives 37.
        assertEquals(1 + 36, menu.f_38839_.size());
        // A stack with no other item of its kind in the swap tag is refused.
        assertFalse(menu.m_38853_(0).m_5857_(new ItemStack(Items.f_42416_)));
        assertTrue(menu.m_6875_(player), "opened nowhere, so always valid");
    }

    @Test
    void usingTheBlockOpensTheMenuThere() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        BlockPos pos = player.m_20183_();
        // The block's use is called directly at the player's own position, with a hit result on
        // the top face.
        ModBlocks.LEAF_BLOCK.get().m_6227_(ModBlocks.LEAF_BLOCK.get().m_49966_(), player.m_9236_(), pos, player,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82539_(pos), Direction.UP, pos, false));
        assertInstanceOf(VoidContainerMenu.class, player.f_36096_);
    }

    @Test
    void closingTheMenuHandsTheInputBack() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new OpenMenuMessage());
        VoidContainerMenu menu = (VoidContainerMenu) player.f_36096_;
        // Three of the item that the slot test refused are put straight into slot 0, so that
        // closing has something to hand back.
        menu.m_38853_(0).m_5852_(new ItemStack(Items.f_42416_, 3));
        menu.m_6877_(player); // as the server does when the player closes it
        // After closing, the input stack is left empty, so the items are not kept in both places.
        assertTrue(menu.getInputStack().m_41619_());
        // The three items must come back as a single stack of 3, not be split or lost.
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42416_ && s.m_41613_() == 3));
    }
}
