/*
 * Checks that the mouse wheel becomes a change-technique message only while scroll cycling is on
 * and the configured modifier is satisfied. A handler registered under id 200 records each
 * KeyChangeTechniqueMessage sent. With the modifier at SHIFT and SHIFT not held, the scroll passes
 * through. With the modifier set to NONE, the scroll is cancelled and one message is recorded. The
 * config is shared between tests, so the finally block restores SHIFT and toggles cycling back.
 */
package net.mcreator.voidcentury.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.MinepieceMod;
import net.mcreator.minepiece.network.KeyChangeTechniqueMessage;
import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The wheel changes the technique (the host's change-technique message) instead of the hotbar slot. */
class HudScrollTest {
	@Test
	void wheelSendsChangeTechniqueWhenTheModifierHolds() {
		Launcher.start();
		List<KeyChangeTechniqueMessage> sent = new ArrayList<>();
		// The encoder writes nothing and the decoder builds a blank message; the handler only
		// appends, so sent.size() counts the messages dispatched.
		MinepieceMod.PACKET_HANDLER.registerMessage(200, KeyChangeTechniqueMessage.class, (m, b) -> {}, b -> new KeyChangeTechniqueMessage(0, 0),
				(m, ctx) -> sent.add(m));
		Minecraft mc = Minecraft.m_91087_();
		mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		try {
			// Toggling once here and once in finally returns the setting to where it started.
			VoidCenturyClientConfig.toggle(VoidCenturyClientConfig.SCROLL_CYCLE);
			// Delta 1 with SHIFT required but not held: the event has to stay uncancelled so the
			// hotbar handles it.
			InputEvent.MouseScrollingEvent shiftUp = new InputEvent.MouseScrollingEvent(1, 0, 0);
			MinecraftForge.EVENT_BUS.post(shiftUp);
			assertFalse(shiftUp.isCanceled(), "SHIFT is not held: the hotbar scrolls");
			// NONE needs no key held, so the next scroll is taken.
			VoidCenturyClientConfig.cycle(VoidCenturyClientConfig.SCROLL_MODIFIER, VoidCenturyClientConfig.Modifier.NONE);
			InputEvent.MouseScrollingEvent scroll = new InputEvent.MouseScrollingEvent(-1, 0, 0);
			MinecraftForge.EVENT_BUS.post(scroll);
			// Cancelling stops the hotbar from moving as well, and one notch gives exactly one
			// message.
			assertTrue(scroll.isCanceled());
			assertEquals(1, sent.size());
		} finally {
			VoidCenturyClientConfig.cycle(VoidCenturyClientConfig.SCROLL_MODIFIER, VoidCenturyClientConfig.Modifier.SHIFT);
			VoidCenturyClientConfig.toggle(VoidCenturyClientConfig.SCROLL_CYCLE);
			mc.f_91074_ = null;
		}
	}
}
