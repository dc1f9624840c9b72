/*
 * Lets the player tune three morph-form camera values with sliders. Each slider maps its 0–1
 * position onto its own range and passes the real value straight to MorphCameraConfig as it moves.
 * Closing the screen by any route saves the config and returns to the screen that opened it. Reset
 * restores the defaults and rebuilds the widgets. The header shows the local player's model height
 * and the eye height derived from it, or a grey notice when no height is available.
 */
package net.mcreator.voidcentury.client;

import java.util.function.Consumer;

import net.mcreator.voidcentury.feature.morph.MorphCameraConfig;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * First-person camera sliders for morph forms: eye height ratio, eye offset
 * and camera pullback.
 */
public class CameraScreen extends Screen {

	private static final int WIDTH = 220;
	private static final int HEIGHT = 20;
	private static final int GAP = 4;

	private final Screen parent;

	public CameraScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.camera.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Sliders sit 24 pixels apart from a quarter down the screen, and the extra 16 pixels puts
		// the buttons 84 pixels below the first slider. With their 20-pixel height they end at
		// 104, inside the 108-pixel panel drawn in render.
		int x = f_96543_ / 2 - WIDTH / 2;
		int y = f_96544_ / 4;

		m_142416_(new Slider(x, y,
				"gui.voidcentury.camera.height", 0.10F, 1.50F, MorphCameraConfig.ratio(),
				MorphCameraConfig::setRatio, "%.2fx"));

		y += HEIGHT + GAP;
		m_142416_(new Slider(x, y,
				"gui.voidcentury.camera.offset", -4.0F, 8.0F, MorphCameraConfig.offset(),
				MorphCameraConfig::setOffset, "%+.1f"));

		y += HEIGHT + GAP;
		m_142416_(new Slider(x, y,
				"gui.voidcentury.camera.pullback", 0.0F, 4.0F, MorphCameraConfig.pullback(),
				MorphCameraConfig::setPullback, "%.1fx"));

		y += HEIGHT + GAP * 4;
		m_142416_(Ui.button(x, y, WIDTH / 2 - 2, HEIGHT,
				Component.m_237115_("gui.voidcentury.camera.reset"),
				b -> resetAll()));
		m_142416_(Ui.button(x + WIDTH / 2 + 2, y, WIDTH / 2 - 2, HEIGHT,
				Component.m_237115_("gui.back"), b -> m_7379_()));
	}

	private void resetAll() {
		MorphCameraConfig.reset();
		// Rebuilding re-runs the layout, so each slider is created again from the reset config
		// values.
		m_232761_();
	}

	@Override
	public void m_7379_() {
		MorphCameraConfig.save();
		f_96541_.m_91152_(parent);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		Ui.panel(graphics, f_96543_ / 2 - WIDTH / 2, f_96544_ / 4,
				WIDTH, 108);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 4 - 30);
		Ui.hint(graphics, f_96547_, status(), f_96543_ / 2, f_96544_ / 4 - 16);
	}

	private Component status() {
		// A missing player and a NaN model height both lead to the grey no-form notice.
		float model = f_96541_.f_91074_ == null ? Float.NaN
				: MorphSize.modelHeight(f_96541_.f_91074_);
		if (Float.isNaN(model)) {
			return Component.m_237115_("gui.voidcentury.camera.no_form")
					.m_130940_(ChatFormatting.DARK_GRAY);
		}
		return Component.m_237110_("gui.voidcentury.camera.status",
				String.format("%.1f", model),
				String.format("%.1f", MorphCameraConfig.eyeHeightFor(model)))
				.m_130940_(ChatFormatting.GRAY);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	private class Slider extends Ui.Slider {

		private final String labelKey;
		private final float min;
		private final float max;
		private final Consumer<Float> setter;
		private final String format;

		Slider(int x, int y, String labelKey, float min, float max, float current,
				Consumer<Float> setter, String format) {
			// The start position is the current value's fraction of the range. For example, a
			// ratio of 1.0 on 0.10–1.50 gives 0.9 / 1.4 ≈ 0.643. Max must differ from min, or this
			// divides by zero.
			super(x, y, WIDTH, HEIGHT, Component.m_237119_(), (current - min) / (max - min));
			this.labelKey = labelKey;
			this.min = min;
			this.max = max;
			this.setter = setter;
			this.format = format;
			// Called here so the label shows the value before the slider is first moved.
			m_5695_();
		}

		private float real() {
			// Inverse of the constructor's mapping: 0.10 + 0.643 × 1.40 ≈ 1.0 for the height
			// slider.
			return (float) (min + f_93577_ * (max - min));
		}

		@Override
		protected void m_5695_() {
			m_93666_(Component.m_237115_(labelKey)
					.m_130946_(": ")
					.m_130946_(String.format(format, real())));
		}

		@Override
		protected void m_5697_() {
			setter.accept(real());
		}
	}
}
