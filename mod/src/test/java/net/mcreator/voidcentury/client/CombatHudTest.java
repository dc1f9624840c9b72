/*
 * Checks that the overlay registered under the key "s246" draws its energy ring only while the
 * player is in battle mode. The test reads the private static map SmoothedValues.values by
 * reflection and treats the key "s684" as the sign that the ring was drawn. It renders once out of
 * battle mode and once in it. A LocalPlayer is put in the Minecraft instance's f_91074_ field for
 * the render and cleared in finally.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.SmoothedValues;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;

/** The combat HUD overlay: registered on the mod bus; its combat section (energy ring) is drawn only in battle mode. */
class CombatHudTest {
	@Test
	@SuppressWarnings("unchecked")
	void drawsTheCombatSectionInBattleMode() throws Exception {
		Launcher.start();
		RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
		Launcher.loadedMod().container().getEventBus().post(event);
		var overlay = event.getOverlays().get("s246");
		// The failure message lists the registered keys, so a missing overlay shows what was
		// registered in its place.
		assertNotNull(overlay, String.valueOf(event.getOverlays().keySet()));
		Field f = SmoothedValues.class.getDeclaredField("values");
		f.setAccessible(true);
		Map<String, Float> smoothed = (Map<String, Float>) f.get(null);
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = player;
		try {
			PlayerSkillHelper.getPlayerVariables(player).ifPresent(v -> { v.PlayerEnergyMAX = 1000; v.PlayerEnergy = 250; });
			// The key is removed first so that a value left by an earlier render cannot make the
			// next assertion fail.
			smoothed.remove("s684");
			overlay.render(null, new GuiGraphics(), 0F, 427, 240);
			assertFalse(smoothed.containsKey("s684"), "out of battle mode only the belly counter is drawn");
			PlayerSkillHelper.getPlayerVariables(player).ifPresent(v -> v.PlayerBattleMode = true);
			overlay.render(null, new GuiGraphics(), 0F, 427, 240);
			// Energy 250 out of a maximum of 1000 gives 250 / 1000 = 0.25 as the ring's smoothed
			// value.
			assertEquals(0.25F, smoothed.get("s684"), "the energy ring shows energy / max");
		} finally {
			mc.f_91074_ = null;
		}
	}
}
