/*
 * Sends the passive-key packet through the mod's packet handler and reads the result on the server
 * player. Shift true is checked as a toggle against whatever stun state the player had before;
 * shift false is checked by the message key appearing among the session's output lines after the
 * send.
 */
package net.mcreator.voidcentury.feature.passive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The passive key's packet: shift flips the Haoshoku stun, plain press without a passive says so. */
class PassiveNetworkTest {

    @Test
    void shiftFlipsStunAndPlainPressWithoutPassiveIsRefused() {
        Session session = Launcher.start();
        boolean before = PassiveSkills.isHaoshokuStun(session.player());
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new PassiveNetwork(true));
        assertEquals(!before, PassiveSkills.isHaoshokuStun(session.player()));

        // Only lines added after this point are looked at, so earlier output can't satisfy the
        // check.
        int seen = session.lines().size();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new PassiveNetwork(false));
        List<String> said = session.lines().subList(seen, session.lines().size());
        assertTrue(said.contains("voidcentury.message.no_passive"), String.valueOf(said));
    }
}
