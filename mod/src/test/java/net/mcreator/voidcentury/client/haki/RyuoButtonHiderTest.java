/*
 * Opens the screen class s658 once with the HIDE_RYUO_BUTTON game rule off and once with it on,
 * and compares how many children it has. setRule writes the rule on the server level and then
 * pushes the rules to the clients. Each opening builds a new screen, so its init reads the current
 * value. The finally block turns the rule off and clears the screen.
 */
package net.mcreator.voidcentury.client.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The host menu's two Ryuo buttons are taken off its screen on init while the synced rule is on, and kept while it is off. */
class RyuoButtonHiderTest {

    @Test
    void hidesTheTwoButtonsOnlyWhileTheRuleIsOn() throws Exception {
        Session session = Launcher.start();
        MinecraftServer server = session.server();
        Minecraft mc = Minecraft.m_91087_();
        try {
            setRule(server, false);
            // With the rule off, all three children stay.
            assertEquals(3, open(mc).children().size());
            setRule(server, true);
            // With the rule on, two of the three are removed, so 3 - 2 = 1 child is left.
            assertEquals(1, open(mc).children().size(), "s660 and s661 removed, the third kept");
        } finally {
            setRule(server, false);
            mc.m_91152_(null);
        }
    }

    private static void setRule(MinecraftServer server, boolean on) {
        // Without the sync call that follows, the client would still read the old value when the
        // screen initialises.
        server.m_129783_().m_46469_().m_46170_(VoidCenturyGameRules.HIDE_RYUO_BUTTON).m_46246_(on, server);
        ClientRules.syncToAll(server);
    }

    private static Screen open(Minecraft mc) throws Exception {
        // The class is loaded by name and built through its no-argument constructor, which gives a
        // new instance every time.
        Screen screen = (Screen) Class.forName("s658").getDeclaredConstructor().newInstance();
        mc.m_91152_(screen);
        return screen;
    }
}
