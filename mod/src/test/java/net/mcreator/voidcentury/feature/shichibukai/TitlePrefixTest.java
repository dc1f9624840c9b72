/*
 * Exercises the title prefix from four sides. The operator command switches prefixes on and off,
 * and the server keeps a client Choice packet only when the player holds that title. For a player
 * below op level two, the bare command opens a menu instead. The name-format event puts the held
 * title before the player's name and tab-list entry. Server state is read back through
 * TitlePrefix.enabled and TitlePrefix.choice after each step.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.PirateTitle;
import net.mcreator.voidcentury.client.shichibukai.PrefixScreen;
import net.mcreator.voidcentury.misc.WillHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The title prefix: the operator's on/off command, and the client's choice checked against the titles the player holds. */
class TitlePrefixTest {

    @Test
    void commandTogglesPrefixesAndUnheldTitleIsRefused() {
        Session session = Launcher.start();
        // The command's reply is a translation key, so the check looks for the key text rather
        // than a translated sentence.
        assertTrue(session.run("/voidcenturyprefix off").contains("voidcentury.command.prefix_off"));
        assertFalse(TitlePrefix.enabled(session.server()));
        session.run("/voidcenturyprefix on");
        assertTrue(TitlePrefix.enabled(session.server()));

        // NONE is accepted from a player who holds no title.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.Choice(PirateTitle.NONE));
        assertEquals(PirateTitle.NONE, TitlePrefix.choice(session.player()));
        // GOROSEI is not held, so the stored choice becomes null instead of keeping the earlier
        // NONE.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.Choice(PirateTitle.GOROSEI));
        assertNull(TitlePrefix.choice(session.player()), "a title the player does not hold clears the choice");
    }

    @Test
    void playerOpensTheMenuButCannotSwitchBelowOpLevelTwo() {
        Session session = Launcher.start();
        // Clearing the current screen first means any screen found afterwards was opened by this
        // command.
        Minecraft.m_91087_().f_91080_ = null;
        // At level 1 the bare command still opens the menu, but the off switch below must have no
        // effect.
        session.player().setPermissionLevel(1);
        session.run("/voidcenturyprefix");
        PrefixScreen menu = assertInstanceOf(PrefixScreen.class, Minecraft.m_91087_().f_91080_, "the Menu packet opens the screen");
        ((Button) menu.children().get(1)).m_5691_(); // no titles held: automatic, hidden, done
        // After the press the screen is gone, and the server-side choice shows the button also
        // sent a packet.
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(PirateTitle.NONE, TitlePrefix.choice(session.player()), "the hidden row sends its choice");
        session.run("/voidcenturyprefix off");
        // Prefixes are still on, so the level-1 player's off command was refused.
        assertTrue(TitlePrefix.enabled(session.server()));
    }

    @Test
    void consoleIsToldWhetherPrefixesAreOn() throws Exception {
        Session session = Launcher.start();
        session.run("/voidcenturyprefix off");
        List<String> log = new ArrayList<>();
        // The listener collects every message the server sends to its own output, so the console
        // reply is captured as plain strings.
        session.server().setLogListener(c -> log.add(c.getString()));
        // Dispatching with the server's own command source means there is no player. Instead of a
        // menu, the command reports the current state, which was set to off just above.
        session.server().m_129892_().m_82094_().execute("voidcenturyprefix", session.server().m_129893_());
        assertEquals(List.of("voidcentury.command.prefix_off"), log, "no player: no menu, the state is reported");
    }

    @Test
    void aHeldTitleDecoratesTheNameAndTheTabList() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        WillHandler.setWill(player, false); // the login's Will of D. roll (5%) would prefix the name as well
        PlayerEvent.NameFormat plain = new PlayerEvent.NameFormat(player, player.m_7755_());
        MinecraftForge.EVENT_BUS.post(plain);
        // With no title, the name-format event leaves the display name as the session player's
        // plain name, Dev.
        assertEquals("Dev", plain.getDisplayname().getString(), "no title: the name as it is");
        Titles.setFleetAdmiral(player);
        PlayerEvent.NameFormat titled = new PlayerEvent.NameFormat(player, player.m_7755_());
        MinecraftForge.EVENT_BUS.post(titled);
        // The prefix is the title's translation key in square brackets plus one space before the
        // name; the key shows untranslated.
        assertEquals("[gui.voidcentury.title.fleet_admiral] Dev", titled.getDisplayname().getString());
        // After a refresh the tab-list entry carries the same prefixed text as the display name.
        player.refreshTabListName();
        assertEquals("[gui.voidcentury.title.fleet_admiral] Dev", player.getTabListDisplayName().getString());
    }
}
