/*
 * A client screen whose title and button text come from StringDecoder.lookup keys. Its one button
 * and its close action both return to the parent screen, and rendering draws the background, the
 * widgets, then a tooltip of the title above the button.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Sub-screen of the main menu's second row (MainMenuScreen), in the place of 002's VariantsScreen (in no part). No file describes its content, so it is written in its plainest
 * form: the title of its menu row and a button back to the screen that opened it.
 */
public class GuideScreen extends Screen {
	private final Screen parent;

	public GuideScreen(Screen parent) {
		super(Component.m_237115_(StringDecoder.lookup(769)));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// The button is 120 wide, centred by x = width / 2 - 60, and sits a third of the way down
		// plus 14.
		m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 60, f_96544_ / 3 + 14, 120, 20,
				Component.m_237115_(StringDecoder.lookup(252)), b -> m_7379_()));
	}

	@Override
	public void m_7379_() {
		// Back to the screen that opened this one (the main menu).
		f_96541_.m_91152_(parent);
	}

	@Override
	public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
		m_280273_(gfx);
		super.m_88315_(gfx, mouseX, mouseY, partialTick);
		// Drawn after super.render so the title tooltip lies over the widgets, 30 above the
		// one-third line.
		GuiPanels.drawTooltip(gfx, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 3 - 30);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
