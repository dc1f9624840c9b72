/*
 * Confirms that guide index 0 leads nowhere. Opening the island travel confirmation for it leaves
 * the client with no screen. A TravelPacket for it, sent through the mod's packet handler, leaves
 * the server player's position unchanged.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.world.IslandGuides;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import standin.launcher.Launcher;

/** No file names an island guide, so a guide index opens no confirmation and a travel to it leaves the player where he is. */
class IslandTravelConfirmScreenTest {

	@Test
	void anUnknownGuideOpensNothingAndGoesNowhere() {
		ServerPlayer player = Launcher.start().player();
		IslandTravelConfirmScreen.open(0);
		assertNull(Minecraft.m_91087_().f_91080_);
		// The position is read after the refused open, so the equality below tests only the travel
		// packet.
		Vec3 before = player.m_20182_();
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new IslandGuides.TravelPacket(0));
		assertEquals(before, player.m_20182_());
	}
}
