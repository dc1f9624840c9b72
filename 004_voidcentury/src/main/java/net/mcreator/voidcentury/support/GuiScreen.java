package net.mcreator.voidcentury.support;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The screen the guide item opens (part 002 builds it as client/GuideBookScreen, which stays out:
 * its entries read haki unlock states that are not built). Only the frame is joined here: it
 * remembers the screen it was opened from, goes back to it on close, and does not pause the game.
 */
public class GuiScreen extends Screen {
	private final Screen parent;

	public GuiScreen(Screen parent) {
		super(Component.m_237119_());
		this.parent = parent;
	}

	@Override
	public void m_7379_() {
		// Closing goes back to the screen that opened this one; with none, the screen just closes.
		if (this.f_96541_ != null) {
			this.f_96541_.m_91152_(parent);
		} else {
			super.m_7379_();
		}
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
