/*
 * Checks the haki HUD registered under the key "s665": after a server sync it draws one filled
 * rectangle per dodge charge and one cooldown text line. The GuiGraphics subclass records the
 * colour of each m_280509_ call and the text of each m_280614_ call instead of drawing, and the
 * test compares those lists. Observation haki level 6 is set on the local player's attribute,
 * while the server side gets energy 6, haki level 3 and a 100-tick Future Sight cooldown.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;

/** The haki HUD: registered on the mod bus; once the server's haki sync reaches the client it draws one icon per dodge charge (lit while charged) and the Future Sight cooldown line. */
class HakiOverlayTest {

	@Test
	void showsTheSyncedDodgeChargesAndCooldown() {
		ServerPlayer player = Launcher.start().player();
		RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
		Launcher.loadedMod().container().getEventBus().post(event);
		var overlay = event.getOverlays().get("s665");
		assertNotNull(overlay, String.valueOf(event.getOverlays().keySet()));
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(player.m_20148_(), "Dev"));
		local.m_21051_(MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get()).m_22100_(6);
		mc.f_91074_ = local;
		List<Integer> icons = new ArrayList<>();
		List<String> lines = new ArrayList<>();
		GuiGraphics graphics = new GuiGraphics() {
			@Override
			public void m_280509_(int x1, int y1, int x2, int y2, int color) {
				icons.add(color);
			}

			@Override
			public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
				lines.add(text.getString());
				// Returning x only satisfies the int result, since nothing here lays text out.
				return x;
			}
		};
		try {
			// State left from earlier tests is cleared before syncing, so the render sees only
			// this sync.
			HakiClientState.reset();
			PlayerSkillHelper.getPlayerVariables(player).ifPresent(v -> v.PlayerEnergy = 6);
			HakiState state = HakiState.getState(player);
			state.level = 3;
			state.futureSightCooldown = 100;
			HakiSync.sync(player, state);
			overlay.render(null, graphics, 0F, 427, 240);
			// Four rectangles mean four charges; with energy 6, three are lit 0xFF7FE3FF and the
			// fourth is dim 0x60203040.
			assertEquals(List.of(0xFF7FE3FF, 0xFF7FE3FF, 0xFF7FE3FF, 0x60203040), icons, "energy 6: four charges, three of them left");
			assertEquals(List.of("s666 6"), lines, "100 ticks of cooldown show as 6 s");
		} finally {
			mc.f_91074_ = null;
			HakiClientState.reset();
		}
	}
}
