/*
 * Checks the guide book. GuiOpenItem opens GuideBookScreen only when used on the client, and the
 * Ryuo entry shows the Kairoseki wall damage that HakiSync sent from the server. The test seeds
 * the server player's persisted data, syncs it, opens the book from the item, presses the Ryuo
 * title button and renders. Each wrapped line is captured through an overriding GuiGraphics.
 * Cleanup clears the screen, the local player and HakiClientState so other tests are unaffected.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.support.GuiOpenItem;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HakiSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import standin.launcher.Launcher;

/** The guide item opens the guide book (on the client's use only); the Ryuo entry shows the Kairoseki-wall damage the server's haki sync brought. */
class GuideBookScreenTest {

	@Test
	void theRyuoEntryShowsTheSyncedWallDamage() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = new ClientLevel();
		// The local player takes the server player's UUID, so state synced for that player is the
		// state this client shows.
		LocalPlayer local = new LocalPlayer(level, new GameProfile(player.m_20148_(), "Dev"));
		mc.f_91074_ = local;
		List<String> text = new ArrayList<>();
		GuiGraphics graphics = new GuiGraphics() {
			@Override
			public void m_280554_(Font font, Component line, int x, int y, int width, int color) {
				text.add(line.getString());
			}
		};
		try {
			CompoundTag persisted = new CompoundTag();
			persisted.m_128347_("voidcentury_kairoseki_damage", 1234);
			// The damage sits in a PlayerPersisted compound inside the player's persistent data
			// and has to be there before the sync below reads it.
			player.getPersistentData().m_128365_("PlayerPersisted", persisted);
			HakiSync.sync(player, HakiState.getState(player));

			GuiOpenItem item = new GuiOpenItem(new Item.Properties());
			item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
			// Using the item in the server's level must leave no screen open.
			assertNull(mc.f_91080_, "the server's use opens nothing");
			item.m_7203_(level, local, InteractionHand.MAIN_HAND);
			Screen guide = assertInstanceOf(GuideBookScreen.class, mc.f_91080_);
			guide.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals("gui.voidcentury.guide.ryuo.title"))
					.map(w -> (Button) w).findFirst().orElseThrow().m_5691_();
			guide.m_88315_(graphics, 0, 0, 0F);
			// Translation keys show raw here, so the progress line starts with its key and a
			// space, and 1234 has to appear between spaces.
			assertTrue(text.stream().anyMatch(s -> s.startsWith("gui.voidcentury.guide.progress.ryuo ") && s.contains(" 1234 ")), text.toString());
			guide.m_7379_();
			// A book opened from the item closes to no screen rather than to a parent screen.
			assertNull(mc.f_91080_, "opened from the item, it closes to the game");
		} finally {
			mc.m_91152_(null);
			mc.f_91074_ = null;
			HakiClientState.reset();
		}
	}
}
