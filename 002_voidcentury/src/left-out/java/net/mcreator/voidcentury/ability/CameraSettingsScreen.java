/*
 * Shows three sliders that edit the camera height ratio, offset and pull-back through
 * CameraSettings, plus reset and back buttons. Each slider keeps a 0 to 1 position, maps it
 * linearly onto its own range, and passes every change to a CameraSettings setter. Leaving the
 * screen saves the settings, syncs the morph camera and returns to the parent screen. The status
 * line reads the player's base height to show the scaled distance it gives.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Consumer;

import net.mcreator.voidcentury.client.MorphCameraSync;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Client-side sliders for the camera height ratio, offset and pull-back.
 *  The settings are saved and synced when the screen closes. */
public class CameraSettingsScreen extends Screen {
    private static final int PANEL_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SPACING = 4;

    private final Screen parent;

    public CameraSettingsScreen(Screen parent) {
        super(Component.m_237115_("gui.voidcentury.camera.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The panel is centred horizontally and starts a quarter of the way down; render draws the
        // panel from the same left and top, so the two must change together.
        int left = f_96543_ / 2 - PANEL_WIDTH / 2;
        int top = f_96544_ / 4;
        m_142416_(new CameraSlider(left, top, "gui.voidcentury.camera.height",
                0.1f, 1.5f, CameraSettings.getRatio(), CameraSettings::setRatio, "%.2fx"));
        m_142416_(new CameraSlider(left, top + BUTTON_HEIGHT + SPACING, "gui.voidcentury.camera.offset",
                -4f, 8f, CameraSettings.getOffset(), CameraSettings::setOffset, "%+.1f"));
        m_142416_(new CameraSlider(left, top + (BUTTON_HEIGHT + SPACING) * 2, "gui.voidcentury.camera.pullback",
                0f, 4f, CameraSettings.getPullback(), CameraSettings::setPullback, "%.1f" + "x"));

        // The button row sits below the three slider rows plus a 12-pixel gap, at top + 84, and
        // each of its two buttons is (220 - 4) / 2 = 108 pixels wide.
        int rowTop = top + (BUTTON_HEIGHT + SPACING) * 3 + 12;
        int half = (PANEL_WIDTH - SPACING) / 2;
        m_142416_(ParchmentGui.createCenteredButton(left, rowTop, half, BUTTON_HEIGHT,
                Component.m_237115_("gui.voidcentury.camera.reset"), b -> resetCamera()));
        m_142416_(ParchmentGui.createCenteredButton(left + half + SPACING, rowTop, half,
                BUTTON_HEIGHT, Component.m_237115_("gui.back"), b -> m_7379_()));
    }

    private void resetCamera() {
        CameraSettings.resetDefaults();
        // Rebuilds the widgets so each slider is created again from the restored defaults; the old
        // sliders would keep their old positions.
        m_232761_();
    }

    @Override
    public void m_7379_() {
        // The back button closes through this method too, so settings are saved and synced on
        // every exit through it.
        CameraSettings.save();
        MorphCameraSync.sync();
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);
        // The fixed height of 108 covers the slider rows and the button row, whose bottom edge
        // lies at top + 104.
        ParchmentGui.drawPanel(gfx, f_96543_ / 2 - PANEL_WIDTH / 2, f_96544_ / 4, PANEL_WIDTH, 108);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        ParchmentGui.drawTooltip(gfx, f_96547_, this.f_96539_, f_96543_ / 2, f_96544_ / 4 - 30);
        ParchmentGui.drawTitle(gfx, f_96547_, statusText(), f_96543_ / 2, f_96544_ / 4 - 16);
    }

    private Component statusText() {
        // NaN stands for both a missing player and a NaN base height, and either case shows the
        // no-form message.
        float height = f_96541_.f_91074_ == null ? Float.NaN : MorphSize.getBaseHeight(f_96541_.f_91074_);
        if (Float.isNaN(height)) {
            return Component.m_237115_("gui.voidcentury.camera.no_form").m_130940_(ChatFormatting.DARK_GRAY);
        }
        return Component.m_237110_("gui.voidcentury.camera.status",
                String.format("%.1f", height), String.format("%.1f", CameraSettings.scaledDistance(height)))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    class CameraSlider extends ParchmentGui.ParchmentSlider {
        private final String labelKey;
        private final float min;
        private final float max;
        private final Consumer<Float> onChange;
        private final String format;

        CameraSlider(int x, int y, String labelKey, float min, float max, float value, Consumer<Float> onChange, String format) {
            // Turns the stored value into a slider position: a ratio of 0.8 on the range 0.1 to
            // 1.5 gives (0.8 - 0.1) / 1.4 = 0.5.
            super(x, y, PANEL_WIDTH, BUTTON_HEIGHT, Component.m_237119_(), (value - min) / (max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            this.format = format;
            // Sets the label at once, so the current value shows before any drag.
            m_5695_();
        }

        private float currentValue() {
            // Reverses the constructor's mapping: position 0.5 on the offset range -4 to 8 gives
            // -4 + 0.5 × 12 = 2.0, shown as "+2.0".
            return (float) (min + f_93577_ * (max - min));
        }

        @Override
        protected void m_5695_() {
            m_93666_(Component.m_237115_(labelKey).m_130946_(": ").m_130946_(String.format(format, currentValue())));
        }

        @Override
        protected void m_5697_() {
            // Changes go to CameraSettings as the slider moves; they are written only when the
            // screen closes.
            onChange.accept(currentValue());
        }
    }
}
