/*
 * Drives the skill-choice packet through the mod's packet handler as the client would, and judges
 * the server side by whether JoyBoy is active on the session's player.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The skill-choice packet (also part 003's SkillSelectPacket): a listed index is applied, an unknown one dropped. */
class ChoosePacketTest {

    @Test
    void unknownIndexIsDroppedAndListedOneApplied() {
        Session session = Launcher.start();
        // Index 7 is expected to lie outside the listed choices, so the packet must be dropped and
        // JoyBoy stays inactive.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ChoosePacket(7));
        assertFalse(JoyBoy.isActive(session.player()));
        // Index 0 is a listed choice, so the same player must now be active. The drop is checked
        // first, so the first assertion is not hidden by an earlier applied choice.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ChoosePacket(0));
        assertTrue(JoyBoy.isActive(session.player()));
    }
}
