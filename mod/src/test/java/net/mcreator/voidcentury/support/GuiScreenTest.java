package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The guide item's screen: opened by a client-side use only (the server's use opens nothing); closing it goes back to the screen it was opened from. */
class GuiScreenTest {

	@Test
	void opensOnClientAndClosesToParent() {
		Session session = Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		GuiOpenItem item = new GuiOpenItem(new Item.Properties());
		try {
			item.m_7203_(session.player().m_9236_(), session.player(), InteractionHand.MAIN_HAND);
			assertNull(mc.f_91080_, "the server's use opens nothing");
			item.m_7203_(new ClientLevel(), session.player(), InteractionHand.MAIN_HAND);
			assertInstanceOf(GuiScreen.class, mc.f_91080_);

			Screen parent = new Screen(Component.m_237119_()) { };
			mc.m_91152_(new GuiScreen(parent));
			mc.f_91080_.m_7379_();
			assertSame(parent, mc.f_91080_);
		} finally {
			mc.m_91152_(null);
		}
	}
}
