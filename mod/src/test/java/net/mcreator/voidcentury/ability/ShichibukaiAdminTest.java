/*
 * Sends one ABOLISH packet twice from the client through the mod's packet handler. Before the
 * player is fleet admiral, the server logs a refusal and the titles state stays unabolished. After
 * setFleetAdmiral, the same packet sets the abolished flag, logs the abolished message and makes a
 * later grant fail.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Shichibukai admin packet: refused for anyone but the Fleet Admiral; the admiral's ABOLISH strips the seats and bars new grants. */
class ShichibukaiAdminTest {

    @Test
    void onlyTheFleetAdmiralMayAbolish() {
        Session session = Launcher.start();
        // ABOLISH names no target, so its second field is null. The packet is reused for both
        // sends.
        ShichibukaiAdmin.AdminActionPacket abolish = new ShichibukaiAdmin.AdminActionPacket(ShichibukaiAdmin.AdminAction.ABOLISH, null);
        VoidCenturyMod.PACKET_HANDLER.sendToServer(abolish);
        // The logged lines are passed as the message so that a failure shows them.
        assertTrue(session.lines().contains("voidcentury.audience.refused"), String.valueOf(session.lines()));
        assertFalse(Titles.state(session.server()).abolished());

        Titles.setFleetAdmiral(session.player());
        VoidCenturyMod.PACKET_HANDLER.sendToServer(abolish);
        assertTrue(Titles.state(session.server()).abolished());
        assertTrue(session.lines().contains("voidcentury.shichibukai.abolished"), String.valueOf(session.lines()));
        // Even for the admiral the grant now answers with the ABOLISHED refusal.
        assertEquals(Optional.of(Titles.Refusal.ABOLISHED), Titles.grantShichibukai(session.player(), 0));
    }
}
