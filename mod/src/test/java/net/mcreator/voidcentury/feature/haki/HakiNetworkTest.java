/*
 * Sends the wheel's index message for the Armament page three times and checks the server's
 * reaction each time. At level 0 the page is locked: no effect is applied and the last chat
 * message carries the need-level key. After the level attribute is set to 3, the first pick
 * applies the effect and the second removes it, so the message toggles rather than sets.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The haki wheel's index message (sent by support/RadialMenuScreen): a page still locked for the player only tells why; an open one is toggled on the server. */
class HakiNetworkTest {

	@Test
	void lockedPageTellsWhyOpenPageToggles() {
		ServerPlayer player = Launcher.start().player();
		// The message carries an index into HakiAbilities.ALL, so the test looks Armament up
		// instead of fixing a number.
		int armament = HakiAbilities.ALL.indexOf(HakiAbilities.ARMAMENT);

		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiNetwork(armament));
		assertFalse(player.m_21023_(MinepieceModMobEffects.ARMAMENT_HAKI.get()), "level 0: locked");
		assertTrue(player.receivedMessages().get(player.receivedMessages().size() - 1).getString().contains("voidcentury.haki.need_level"));

		player.m_21051_(MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get()).m_22100_(3);
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiNetwork(armament));
		// Effect amplifiers count from 0, so level 3 shows up as amplifier 2.
		assertEquals(2, player.m_21124_(MinepieceModMobEffects.ARMAMENT_HAKI.get()).m_19564_(), "on, at the player's level");
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiNetwork(armament));
		assertFalse(player.m_21023_(MinepieceModMobEffects.ARMAMENT_HAKI.get()), "the second pick switches it off");
	}
}
