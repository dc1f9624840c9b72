/*
 * Sets up a second server player and sends the clash packet twice. The first is sent outside any
 * duel, the second during a duel started directly through ClashDuel. The duel then runs for its
 * full length, and the player's messages are searched for the win key.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The clash duel packet: outside a duel it does nothing; in a player duel one push gives the sender the upper hand, so an otherwise even duel is won. */
class ClashNetworkTest {

	@Test
	void pushDecidesAPlayerDuel() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		// The rival stands 3 blocks along x from the player and is added to the server's player
		// list, like a joined player.
		ServerPlayer rival = new ServerPlayer(session.server(), player.m_284548_(), "Rival");
		rival.m_6027_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
		session.server().m_6846_().addPlayer(rival);

		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClashNetwork.ClashDuelPacket());
		// start returning true after the first packet shows that packet left no duel or other
		// state behind that would block a new one.
		assertTrue(ClashDuel.start(player, rival, ClashDuel.ClashType.WILL, true), "the push outside a duel left nothing behind");
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClashNetwork.ClashDuelPacket());
		// Ticking for exactly DURATION_PLAYERS lets the duel reach its end. On failure the session
		// lines are printed as the assertion message.
		session.run("tick " + ClashDuel.DURATION_PLAYERS);
		assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().startsWith("voidcentury.message.clash_won")),
				String.valueOf(session.lines()));
	}
}
