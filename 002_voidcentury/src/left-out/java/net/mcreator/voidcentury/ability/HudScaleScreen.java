/*
 * Lists one slider per HUD element, stacked from a quarter of the screen height down, with a Done
 * button 12 pixels below the last row. Each slider maps its 0 to 1 value linearly onto a scale
 * from 0.5x to 2.0x and writes the scale to HudConfig whenever the value changes. Render sizes its
 * backing panel from the same row constants that init uses, so the two must change together.
 * Closing returns to the parent screen.
 */
package net.mcreator.voidcentury.ability;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Scale sliders for every HUD panel, one per row, saved through {@link HudConfig} as they move.
 */
public class HudScaleScreen extends Screen {
	private static final int PANEL_WIDTH = 220;
	private static final int BUTTON_HEIGHT = 20;
	private static final int ROW_GAP = 4;
	private static final double MIN_SCALE = 0.5;
	private static final double MAX_SCALE = 2.0;
	private final Screen parent;

	public HudScaleScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.hud.scales"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		int left = this.f_96543_ / 2 - PANEL_WIDTH / 2;
		int top = this.f_96544_ / 4;
		for (HudConfig.HudElement element : HudConfig.HudElement.values()) {
			m_142416_(new ScaleSlider(left, top, element));
			top += BUTTON_HEIGHT + ROW_GAP;
		}
		top += 12;
		m_142416_(ParchmentGui.createCenteredButton(left, top, PANEL_WIDTH, BUTTON_HEIGHT,
				Component.m_237115_("gui.done"), b -> this.m_7379_()));
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
		this.m_280273_(g);
		int rows = HudConfig.HudElement.values().length;
		// Example: 5 elements give 5*24 + 12 + 20 = 152 pixels, covering every slider row, the gap
		// and the Done button.
		int panelHeight = rows * (BUTTON_HEIGHT + ROW_GAP) + 12 + BUTTON_HEIGHT;
		ParchmentGui.drawPanel(g, this.f_96543_ / 2 - PANEL_WIDTH / 2, this.f_96544_ / 4, PANEL_WIDTH, panelHeight);
		super.m_88315_(g, mouseX, mouseY, pt);
		ParchmentGui.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 4 - 30);
	}

	@Override
	public void m_7379_() {
		this.f_96541_.m_91152_(parent);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	class ScaleSlider extends ParchmentGui.ParchmentSlider {
		private final HudConfig.HudElement element;

		ScaleSlider(int left, int top, HudConfig.HudElement element) {
			super(left, top, PANEL_WIDTH, BUTTON_HEIGHT, Component.m_237119_(),
					(HudConfig.getScale(element) - MIN_SCALE) / (MAX_SCALE - MIN_SCALE));
			this.element = element;
			// Builds the label right away so the current scale shows before the slider is first
			// moved.
			this.m_5695_();
		}

		private double currentScale() {
			// Inverse of the constructor's mapping: 0 gives 0.5 and 1 gives 2.0.
			return MIN_SCALE + this.f_93577_ * (MAX_SCALE - MIN_SCALE);
		}

		@Override
		protected void m_5695_() {
			// Locale.ROOT and one decimal place give labels such as "1.3x", with a dot whatever
			// the player's locale.
			this.m_93666_(HudSettingsScreen.hudLabel("panel", element).m_6881_().m_130946_(": ").m_130946_(String.format(Locale.ROOT, "%.1fx", currentScale())));
		}

		@Override
		protected void m_5697_() {
			// Runs on every value change, so the scale is saved while the slider is being dragged.
			HudConfig.setScale(element, currentScale());
		}
	}
}
