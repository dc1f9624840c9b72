/*
 * Sends START and CANCEL requests the way the board does and reads the server's reply from the
 * session's output lines. A one-stage arc named test is loaded first so that a known arc exists.
 * RaidManager.of checks after each step whether the player has a running raid. The order tested
 * is: refuse an unknown arc, start, refuse a second start, cancel.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A raid started by the board's request: an unknown arc is refused; a loaded one starts, a second start is refused, cancel ends it. */
class RaidNetworkTest {

    private static List<String> request(Session session, RaidNetwork.Action action, String arc) {
        // Only the lines added after the send are returned, so each assertion sees the reply to
        // its own request and nothing from earlier ones.
        int before = session.lines().size();
        // Stage 1 is always sent, the only stage the test arc defines.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(action, arc, 1));
        return session.lines().subList(before, session.lines().size());
    }

    @Test
    void startRefusalsAndCancel() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        RaidRegistry.INSTANCE.apply(Map.of(new ResourceLocation("voidcentury", "raids/test"),
                JsonParser.parseString("{\"arc_id\":\"test\",\"stages\":[{\"stage_id\":1,\"total_enemies\":3}]}")), null, null);

        // nowhere was never loaded, so the reply is the unknown key and no raid is created.
        assertTrue(request(session, RaidNetwork.Action.START, "nowhere").contains("voidcentury.raid.unknown"));
        assertNull(RaidManager.of(player));
        assertTrue(request(session, RaidNetwork.Action.START, "test").contains("voidcentury.raid.start"), String.valueOf(session.lines()));
        assertNotNull(RaidManager.of(player));
        // A second START for the same arc while a raid is running gets already and leaves the
        // first raid in place.
        assertTrue(request(session, RaidNetwork.Action.START, "test").contains("voidcentury.raid.already"));

        assertTrue(request(session, RaidNetwork.Action.CANCEL, "").contains("voidcentury.raid.canceled"));
        // After cancel, of returns null again, the same state as before any start.
        assertNull(RaidManager.of(player));
    }
}
