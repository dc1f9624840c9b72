/*
 * Walks the claim flow end to end on one session. The boarding key packet opens the map screen on
 * the client, and mouse calls select chunks. The first child button then sends the claim, and the
 * server's BoardingManager and the player's Belly balance are checked. A second round reuses the
 * same player and manager to show that a claim with nothing chosen is refused and changes nothing.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The claim map (BoardingHandler.KeyPacket/MapData/ClaimPacket, WorldMapScreen): the boarding key opens the map,
 * two chunks dragged out and claimed cost their price and become the player's claim; claiming with nothing chosen
 * is refused.
 */
class ClaimMapTest {

    @Test
    void twoChunksDraggedOutBecomeAClaim() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Setting 200,000 Belly covers the price of two chunks. The balance check at the end
        // subtracts BoardingManager.cumulativeCost(2) from this exact number.
        Belly.setBelly(player, 200_000);
        BoardingManager manager = BoardingManager.get(session.server());
        // The claim count is taken first, so the test does not depend on claims the player already
        // owns. The new claim is then read at index before.
        int before = manager.ownedBy(player.m_20148_()).size();

        VoidCenturyMod.PACKET_HANDLER.sendToServer(new BoardingHandler.KeyPacket(false));
        WorldMapScreen map = assertInstanceOf(WorldMapScreen.class, Minecraft.m_91087_().f_91080_);
        // These three calls move from x 127.5 to 139.5 at y 120, with a delta of 12. The
        // assertions below require this span to select exactly two chunks.
        map.m_6375_(127.5, 120, 0);
        map.m_7979_(139.5, 120, 0, 12, 0);
        map.m_6348_(139.5, 120, 0);
        ((Button) map.children().get(0)).m_5691_(); // claim

        assertEquals(before + 1, manager.ownedBy(player.m_20148_()).size());
        // Reading the new claim at index before assumes ownedBy lists the player's claims in
        // creation order.
        assertEquals(2, manager.ownedBy(player.m_20148_()).get(before).chunks.size());
        assertEquals(200_000 - BoardingManager.cumulativeCost(2), Belly.getBelly(player));

        // Nothing chosen: refused with the manager's own reason, nothing taken.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new BoardingHandler.KeyPacket(false));
        map = assertInstanceOf(WorldMapScreen.class, Minecraft.m_91087_().f_91080_);
        ((Button) map.children().get(0)).m_5691_();
        List<Component> messages = player.receivedMessages();
        // The last message received must carry the manager's reason key s1646. The count stays at
        // before + 1, so the empty press added no claim.
        assertTrue(messages.get(messages.size() - 1).getString().contains("s1646"));
        assertEquals(before + 1, manager.ownedBy(player.m_20148_()).size());
    }
}
