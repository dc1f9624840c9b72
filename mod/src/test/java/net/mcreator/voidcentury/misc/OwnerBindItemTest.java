/*
 * Checks that using the owner-binding card from the main hand writes the user's identifier and
 * profile name into the stack held afterwards.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's owner-binding card, registered in 004's item register: using an unbound card binds it to the user. */
class OwnerBindItemTest {

    @Test
    void usingAnUnboundCardBindsItToThePlayer() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ItemStack card = new ItemStack(ItemRegistry.ownerBindItem.get());
        assertNull(OwnerBindItem.getOwner(card));
        // The card goes into the main hand first, because the use call is given that hand and the
        // result is read back from it.
        player.m_21008_(InteractionHand.MAIN_HAND, card);
        card.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        // The hand is read again here instead of reusing card, so the checks still hold if the use
        // call swaps the stack.
        ItemStack bound = player.m_21120_(InteractionHand.MAIN_HAND);
        assertEquals(player.m_20148_(), OwnerBindItem.getOwner(bound));
        assertEquals(player.m_36316_().getName(), OwnerBindItem.getOwnerName(bound));
    }
}
