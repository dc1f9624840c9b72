/*
 * Makes the session player Fleet Admiral and sends the BUSTER_CALL admin packet twice through the
 * packet handler. The player's cooldown is cleared first so the first call is not blocked by an
 * earlier test. The first call must print a line starting with s2448 and leave a cooldown above
 * zero, and the second must print a line starting with s2445.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.ShichibukaiAdmin;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Fleet Admiral's BUSTER_CALL packet launches a Buster Call; a second call the same day is refused by the cooldown. */
class BusterCallTest {

    @Test
    void theAdmiralCallsOnceADay() {
        Session session = Launcher.start();
        // Cooldowns are keyed by the player's m_20148_ value, so they can persist across tests in
        // the same session unless cleared here.
        BusterCall.clearCooldown(session.player().m_20148_());
        Titles.setFleetAdmiral(session.player());
        // The one packet object is sent twice and carries null as its second argument.
        ShichibukaiAdmin.AdminActionPacket call = new ShichibukaiAdmin.AdminActionPacket(ShichibukaiAdmin.AdminAction.BUSTER_CALL, null);

        VoidCenturyMod.PACKET_HANDLER.sendToServer(call);
        assertTrue(session.lines().stream().anyMatch(l -> l.startsWith("s2448")), String.valueOf(session.lines()));
        // The remaining cooldown is measured against the current game time and must be above zero
        // straight after the call.
        assertTrue(BusterCall.remainingCooldown(session.player().m_20148_(), session.player().m_284548_().m_46467_()) > 0);

        VoidCenturyMod.PACKET_HANDLER.sendToServer(call);
        // The check is for a line anywhere in the output, since lines from the first call are
        // still there.
        assertTrue(session.lines().stream().anyMatch(l -> l.startsWith("s2445")), String.valueOf(session.lines()));
    }
}
