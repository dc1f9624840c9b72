/*
 * Screen with three sliders for the CameraSettings ratio, offset and pullback, a reset button and
 * a button that closes it. Each slider maps its 0..1 position onto its own range and pushes every
 * change to a CameraSettings setter. Closing through m_7379_ saves the settings and syncs the
 * morph to the server before the parent screen is shown again. A line above the panel shows the
 * player's base height and the scaled distance, or a grey placeholder when there is no height.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Consumer;

import net.mcreator.voidcentury.ability.CameraSettings;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MorphSizeScreen extends Screen {
	private static final int SLIDER_WIDTH = 220;
	private static final int BUTTON_HEIGHT = 20;
	private static final int GAP = 4;

	private final Screen parent;

	public MorphSizeScreen(Screen parent) {
		super(Component.m_237115_(StringDecoder.lookup(233)));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		int left = f_96543_ / 2 - SLIDER_WIDTH / 2;
		int top = f_96544_ / 4;
		// Ranges are 0.1 to 1.5 for ratio, -4 to 8 for offset and 0 to 4 for pullback, and each
		// slider starts at the current CameraSettings value.
		m_142416_(new MorphSlider(left, top, StringDecoder.lookup(234), 0.1f, 1.5f, CameraSettings.getRatio(),
				CameraSettings::setRatio, StringDecoder.lookup(235)));
		top += BUTTON_HEIGHT + GAP;
		m_142416_(new MorphSlider(left, top, StringDecoder.lookup(236), -4.0f, 8.0f, CameraSettings.getOffset(),
				CameraSettings::setOffset, StringDecoder.lookup(237)));
		top += BUTTON_HEIGHT + GAP;
		m_142416_(new MorphSlider(left, top, StringDecoder.lookup(238), 0.0f, 4.0f, CameraSettings.getPullback(),
				CameraSettings::setPullback, StringDecoder.lookup(239)));
		// Steps 36 pixels rather than 24, leaving a wider gap above the bottom buttons.
		top += BUTTON_HEIGHT * 2 - GAP;
		m_142416_(GuiPanels.createCenteredButton(left, top, SLIDER_WIDTH / 2 - 2, BUTTON_HEIGHT,
				Component.m_237115_(StringDecoder.lookup(240)), button -> resetDefaults()));
		m_142416_(GuiPanels.createCenteredButton(left + SLIDER_WIDTH / 2 + 2, top, SLIDER_WIDTH / 2 - 2, BUTTON_HEIGHT,
				Component.m_237115_(StringDecoder.lookup(241)), button -> m_7379_()));
	}

	private void resetDefaults() {
		CameraSettings.resetDefaults();
		// After the defaults are restored, m_232761_ runs so the sliders are recreated at the
		// reset values rather than keeping their old positions.
		m_232761_();
	}

	@Override
	public void m_7379_() {
		// Saving and syncing happen on this close path, which the on-screen close button also
		// uses.
		CameraSettings.save();
		MorphNetwork.syncMorphToServer();
		f_96541_.m_91152_(parent);
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(guiGraphics);
		GuiPanels.drawPanel(guiGraphics, f_96543_ / 2 - SLIDER_WIDTH / 2, f_96544_ / 4,
				SLIDER_WIDTH, 108);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		GuiPanels.drawTooltip(guiGraphics, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 4 - 30);
		GuiPanels.drawCenteredText(guiGraphics, f_96547_, sizeLabel(), f_96543_ / 2, f_96544_ / 4 - 16);
	}

	private Component sizeLabel() {
		// NaN covers both a missing player and a base height that MorphSize reports as NaN, and
		// either shows the placeholder.
		float size = f_96541_.f_91074_ == null ? Float.NaN : MorphSize.getBaseHeight(f_96541_.f_91074_);
		if (Float.isNaN(size))
			return Component.m_237115_(StringDecoder.lookup(242)).m_130940_(net.minecraft.ChatFormatting.DARK_GRAY);
		return Component.m_237110_(StringDecoder.lookup(243),
						new Object[] {String.format(StringDecoder.lookup(244), size),
								String.format(StringDecoder.lookup(244), CameraSettings.scaledDistance(size))})
				.m_130940_(net.minecraft.ChatFormatting.GRAY);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	class MorphSlider extends GuiPanels.StyledSlider {
		private final String labelKey;
		private final float minValue;
		private final float maxValue;
		private final Consumer<Float> onChange;
		private final String format;

		MorphSlider(int x, int y, String labelKey, float min, float max, float value, Consumer<Float> onChange, String format) {
			// The start position is normalised, e.g. offset 2.0 in -4..8 gives (2 + 4) / 12 = 0.5.
			super(x, y, SLIDER_WIDTH, BUTTON_HEIGHT, Component.m_237119_(), (value - min) / (max - min));
			this.labelKey = labelKey;
			this.minValue = min;
			this.maxValue = max;
			this.onChange = onChange;
			this.format = format;
			// Called once here so the label shows the value before the slider is first moved.
			m_5695_();
		}

		private float currentValue() {
			// Inverse of the constructor's mapping: position 0.25 on the pullback slider gives 0 +
			// 0.25 * 4 = 1.0.
			return (float) (minValue + f_93577_ * (maxValue - minValue));
		}

		@Override
		protected void m_5695_() {
			m_93666_(Component.m_237115_(labelKey)
					.m_130946_(StringDecoder.lookup(232))
					.m_130946_(String.format(format, currentValue())));
		}

		@Override
		protected void m_5697_() {
			// Each change goes to CameraSettings at once; it is written out only when the screen
			// closes through m_7379_.
			onChange.accept(currentValue());
		}
	}
}
