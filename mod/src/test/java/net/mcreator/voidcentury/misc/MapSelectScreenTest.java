/*
 * Puts a client player on the Minecraft instance, opens the map with two locations, presses
 * confirm before and after clicking one, and checks through SelectionPackets.getPick what the
 * server holds for the player. The finally block closes any screen and removes the client player
 * so later tests start without either.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.ChunkFilter;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The place map (unjoined: its opener, 001's summon menu, is a left-out copy): confirm sends nothing before a place is clicked; after, the server keeps the place's id. */
class MapSelectScreenTest {

	@Test
	void clickedPlaceIsConfirmedToTheServer() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		// The screen needs a client player to send from; the profile name and random UUID play no
		// part in the assertions.
		mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		try {
			// The whole 2000 x 1000 map fits 364 x 182 pixels from (31, 33): map (1000, 500) is at (213, 124).
			MapSelectScreen.open(List.of(new ChunkFilter.Location(0, "a", 200, 100, 5), new ChunkFilter.Location(1, "b", 1000, 500, 5)), false);
			MapSelectScreen map = (MapSelectScreen) mc.f_91080_;
			// Confirm is the screen's first child widget.
			Button confirm = (Button) map.children().get(0);
			confirm.m_5691_();
			assertSame(map, mc.f_91080_, "no place yet: the map stays open");
			// -1 is what getPick reports while no pick has reached the server.
			assertEquals(-1, SelectionPackets.getPick(player));
			// Worked number: 1000 × 364 / 2000 = 182, plus 31 gives x 213; 500 × 182 / 1000 = 91,
			// plus 33 gives y 124, so both the render and the click fall on location "b".
			map.m_88315_(new GuiGraphics(), 213, 124, 0F);
			map.m_6375_(213, 124, 0);
			confirm.m_5691_();
			assertNull(mc.f_91080_);
			// The stored pick is 1, the id given to location "b".
			assertEquals(1, SelectionPackets.getPick(player));
		} finally {
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}
}
