/*
 * Sends the full-beast toggle packet and checks that the player ends up not in full beast, both
 * when full beast was set before and when it never was.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The full-beast toggle, sent from the client through the mod's channel. */
class BeastTogglePacketTest {

    @Test
    void turnsFullBeastOff() {
        Session session = Launcher.start();
        BeastState.setFullBeast(session.player(), true);
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new BeastTogglePacket());
        assertFalse(BeastState.isFullBeast(session.player()));
    }

    @Test
    void staysOffWhenNotEligible() {
        Session session = Launcher.start();
        // Full beast is never set here, so the toggle must not switch it on for this player.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new BeastTogglePacket());
        assertFalse(BeastState.isFullBeast(session.player()));
    }
}
