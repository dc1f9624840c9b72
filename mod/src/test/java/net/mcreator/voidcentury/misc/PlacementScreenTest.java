/*
 * Opens the placement screen for a client player that shares the server player's UUID, so a
 * placement sent from the client is recorded for that server player and shows up in HakiAuraLayer.
 * A second screen is then opened to click on a limb region. The finally block clears the stored
 * flags and the client state.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.client.player.LocalPlayer;
import standin.launcher.Launcher;

/** The aura placement screen (unjoined: nothing opens it): a button's placement reaches the server and comes back to every client's aura layer; reopened, a click on a limb toggles that limb's bit. */
class PlacementScreenTest {

	@Test
	void placementIsKeptSyncedAndToggledByLimb() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		// The UUID is shared with the server player so that the client's aura lookup and the
		// server's record refer to the same player.
		mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(player.m_20148_(), "Dev"));
		try {
			mc.m_91152_(new PlacementScreen());
			// The sixth button sends 12 (both legs).
			((Button) mc.f_91080_.children().get(5)).m_5691_();
			assertEquals(12, Placements.getPlacement(player));
			assertEquals(12, HakiAuraLayer.getAuraFlags(mc.f_91074_), "the aura layer draws the placement");

			// Reopening starts from the stored 12, so the limb click changes one bit of it and
			// does not replace the value.
			mc.m_91152_(new PlacementScreen());
			// The right arm's region at 427 x 240: x 109 to 126, y 121 to 171.
			mc.f_91080_.m_6375_(115, 140, 0);
			// The click at 115, 140 lies inside that region. 12 is 8 + 4, and adding the arm's bit
			// 1 gives 13.
			assertEquals(13, Placements.getPlacement(player), "12 with the right arm's bit");
		} finally {
			PlacementState.setPlacementFlags(player.m_20148_(), 0);
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}
}
