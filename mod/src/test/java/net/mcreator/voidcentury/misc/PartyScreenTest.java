/*
 * Builds a client player whose connection lists two other players, Bob and Ann. It feeds
 * PartyScreen's static state a party of Dev and Ann led by Dev, then presses buttons by label and
 * checks the commands recorded on the connection. The screen is built after update so that it
 * shows the given party. The finally block resets that shared state and the client, so other tests
 * do not inherit the party or the player.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import standin.launcher.Launcher;

/** The party screen: the leader's rows get kick buttons, nearby players get invite buttons; each sends its party command to the server. */
class PartyScreenTest {

    @Test
    void buttonsSendThePartyCommands() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        // The connection's player list is what the screen offers as nearby. Dev, the local player,
        // is left out of it, which is why Dev gets no invite.
        local.f_108617_.m_105142_().add(new PlayerInfo(new GameProfile(UUID.randomUUID(), "Bob")));
        local.f_108617_.m_105142_().add(new PlayerInfo(new GameProfile(UUID.randomUUID(), "Ann")));
        mc.f_91074_ = local;
        try {
            // The viewer, Dev, is the party leader here, so Ann's member row carries a kick
            // button.
            PartyScreen.update(List.of("Dev", "Ann"), List.of(true, false), "Dev", true);
            PartyScreen screen = new PartyScreen(null);
            mc.m_91152_(screen);
            press(screen, "s1383");
            press(screen, "s1384");
            // The commands are checked in the order the buttons were pressed, so pressing them the
            // other way round would fail this equality.
            assertEquals(List.of("party kick Ann", "party invite Bob"), local.f_108617_.sentCommands(),
                    "Ann is a member (kick), Bob is only nearby (invite), Dev is not listed as nearby");
            press(screen, "s433");
            assertNull(mc.f_91080_, "back returns to the parent (none)");
        } finally {
            PartyScreen.update(List.of(), List.of(), "", false);
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    /**
     * Clicks the first Button whose message text exactly equals label. A missing label fails the
     * test with an AssertionError that names it.
     */
    private static void press(PartyScreen screen, String label) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
