/*
 * Sends HakiSyncMessage through the packet handler and checks EntitySounds.forPlayer against the
 * ENTRIES list.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The voice request: a listed index becomes the sender's announcement (then the haki state is sent back); an unknown index changes nothing. */
class HakiSyncMessageTest {

	@Test
	void listedVoiceIsKeptUnknownIgnored() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiSyncMessage(3));
		// assertSame requires the very element stored at index 3, not an equal copy.
		assertSame(EntitySounds.ENTRIES.get(3), EntitySounds.forPlayer(player));
		// ENTRIES.size() is one past the last index, so this index is unknown and the entry from
		// index 3 must stay.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiSyncMessage(EntitySounds.ENTRIES.size()));
		assertSame(EntitySounds.ENTRIES.get(3), EntitySounds.forPlayer(player));
	}
}
