/*
 * Gives the player the fleet admiral title and syncs the member list, which must open the orders
 * screen with six children. It then checks that abolish needs a confirming click, and that a
 * resize resets the armed state.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.shichibukai.Titles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The warlord orders screen (003 OrdersScreen = ClientMemberList): opened by the member list packet; abolish asks a second click, also after a resize. */
class ClientMemberListTest {

    @Test
    void abolishNeedsTheConfirmingClick() {
        Session session = Launcher.start();
        Titles.setFleetAdmiral(session.player());
        ShichibukaiAdmin.syncMembers(session.player());
        ClientMemberList screen = assertInstanceOf(ClientMemberList.class, Minecraft.m_91087_().f_91080_);
        assertEquals(6, screen.children().size(), "three summons, buster call, abolish, done");
        // The button is taken by position: child 4 of the six.
        Button abolish = (Button) screen.children().get(4);

        abolish.m_5691_();
        assertFalse(Titles.state(session.server()).abolished(), "the first click only arms it");
        assertTrue(abolish.m_6035_().getString().contains("abolish_confirm"));
        // Re-initializing rebuilds the buttons, so the old reference is stale; the button fetched
        // again starts unarmed and needs two more clicks.
        screen.m_6575_(Minecraft.m_91087_(), screen.f_96543_, screen.f_96544_);
        abolish = (Button) screen.children().get(4);
        abolish.m_5691_();
        assertFalse(Titles.state(session.server()).abolished(), "a resize shows it unarmed, so it arms again");
        abolish.m_5691_();
        assertTrue(Titles.state(session.server()).abolished());
    }
}
