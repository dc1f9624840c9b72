/*
 * Tests the mod's key handling on client tick ends. Registration on the container bus must yield
 * nine mappings. A menu click made with no local player is held until a player exists, then opens
 * MainMenuScreen; a passive-key click made while that screen is open is held until the screen
 * closes, then the server player receives the no_passive message. Screen and player are cleared in
 * finally.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.MainMenuScreen;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The client keys: the seven mappings register on the mod bus; a click waits while there is no player or a screen is open; then the menu key opens the main menu and the passive key's message reaches the server. */
class VoidCenturyModClientTest {

	@Test
	void keysActOnlyWithAPlayerAndNoScreen() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		// Local names for the two keys under test: abilityKeyTwo opens the menu and skillKeyThree
		// sends the passive request.
		KeyMapping menu = VoidCenturyModClient.abilityKeyTwo, passive = VoidCenturyModClient.skillKeyThree;
		RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
		Launcher.loadedMod().container().getEventBus().post(keys);
		// The count is nine, not seven, because the two ship keys register in the same event.
		assertEquals(9, keys.getMappings().size(), "the seven mappings and the two ship keys register on the mod bus");
		try {
			// This click stays queued: the tick with no player opens nothing, and the later tick
			// with a player must still see it.
			click(menu);
			tick();
			assertNull(mc.f_91080_, "no player: nothing opens");
			mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
			// No new click is made here, so the menu opening proves the earlier click was kept,
			// not dropped.
			tick();
			assertInstanceOf(MainMenuScreen.class, mc.f_91080_);

			// The message count is taken now so the later check can find the first new message at
			// this index.
			int before = player.receivedMessages().size();
			click(passive);
			tick();
			assertEquals(before, player.receivedMessages().size(), "a screen is open: the click waits");
			// Closing the screen lets the next tick handle the queued passive click.
			mc.m_91152_(null);
			tick();
			assertEquals("voidcentury.message.no_passive", player.receivedMessages().get(before).getString());
		} finally {
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}

	/**
	 * Drains every pending click by calling m_90859_ until it returns false, so older presses
	 * cannot add to the count; then a down and an up make exactly one new click.
	 */
	private static void click(KeyMapping key) {
		while (key.m_90859_()) {
		}
		key.m_7249_(true);
		key.m_7249_(false);
	}

	/**
	 * Key handling runs on the END phase of the client tick, so every step above waits for this
	 * post.
	 */
	private static void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
