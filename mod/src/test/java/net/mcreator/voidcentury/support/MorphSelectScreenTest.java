/*
 * Sets a morph on the server player and calls CodexItem's use method on a new ClientLevel. It
 * checks that the codex opens MorphSelectScreen, and that clicking the button labelled s1944 both
 * ends the morph and closes the screen. The screen is reset in finally.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The codex opens the morph list on the client; its clear button sends an empty MorphSetPacket, which ends the morph, and closes the screen. */
class MorphSelectScreenTest {

	@Test
	void codexOpensListAndClearEndsMorph() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		Minecraft mc = Minecraft.m_91087_();
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next();
		// A morph is set first, so the null read after the click proves the clear button ended a
		// real morph.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new MorphNetwork.MorphSetPacket(type));
		try {
			// The item is created with fresh properties instead of taken from the registry; only
			// its client-side use is exercised.
			new CodexItem(new Item.Properties()).m_7203_(new ClientLevel(), player, InteractionHand.MAIN_HAND);
			MorphSelectScreen screen = assertInstanceOf(MorphSelectScreen.class, mc.f_91080_);
			// The first Button whose label text is s1944 is the one clicked; orElseThrow fails the
			// test if the screen has none.
			screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals("s1944")).map(w -> (Button) w)
					.findFirst().orElseThrow().m_5691_();
			assertNull(MorphData.readMorph(player));
			// The same click must also close the screen, so the client ends with no screen at all.
			assertNull(mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}
}
