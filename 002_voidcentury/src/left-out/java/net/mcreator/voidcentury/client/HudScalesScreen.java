/*
 * Shows one slider per Panel, stacked under each other, that maps its track onto a scale from 0.5
 * to 2.0 and writes the result into VoidCenturyClientConfig through m_5697_, with a Done button
 * below them that returns to parent.
 */
package net.mcreator.voidcentury.client;

import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HudScalesScreen extends Screen {
	private static final int WIDTH = 220;
	private static final int HEIGHT = 20;
	private static final int GAP = 4;
	private static final double MIN = 0.5;
	private static final double MAX = 2.0;

	private final Screen parent;

	public HudScalesScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.hud.scales"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Rows start a quarter of the way down, HEIGHT + GAP = 24 pixels apart, and the Done
		// button sits 12 pixels below the last slot.
		int x = f_96543_ / 2 - WIDTH / 2;
		int y = f_96544_ / 4;
		for (VoidCenturyClientConfig.Panel panel : VoidCenturyClientConfig.Panel.values()) {
			m_142416_(new Slider(x, y, panel));
			y += HEIGHT + GAP;
		}
		y += 12;
		m_142416_(Ui.button(x, y, WIDTH, HEIGHT, Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		int rows = VoidCenturyClientConfig.Panel.values().length;
		// Repeats the layout from m_7856_; with four Panel constants the height is 4 * 24 + 12 +
		// 20 = 128.
		Ui.panel(graphics, f_96543_ / 2 - WIDTH / 2, f_96544_ / 4, WIDTH, rows * (HEIGHT + GAP) + 12 + HEIGHT);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 4 - 30);
	}

	@Override
	public void m_7379_() {
		f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	// The slider's 0-to-1 track maps onto the MIN..MAX scale range.
	private class Slider extends Ui.Slider {
		private final VoidCenturyClientConfig.Panel panel;

		Slider(int x, int y, VoidCenturyClientConfig.Panel panel) {
			super(x, y, WIDTH, HEIGHT, Component.m_237119_(),
					(VoidCenturyClientConfig.scale(panel) - MIN) / (MAX - MIN));
			this.panel = panel;
			// Called once so the label shows the value before the slider is first moved.
			m_5695_();
		}

		private double real() {
			// Inverse of the constructor's mapping; f_93577_ = 0.5 gives 0.5 + 0.5 * 1.5 = 1.25.
			return MIN + f_93577_ * (MAX - MIN);
		}

		@Override
		protected void m_5695_() {
			// Locale.ROOT keeps the decimal point a dot in every locale, so a scale of 1.0 always
			// reads as 1.0x.
			m_93666_(HudEditorScreen.name("panel", panel).m_6881_().m_130946_(": ")
					.m_130946_(String.format(Locale.ROOT, "%.1fx", real())));
		}

		@Override
		protected void m_5697_() {
			VoidCenturyClientConfig.scale(panel, real());
		}
	}
}
