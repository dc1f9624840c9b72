/*
 * Lists one slider per HUD track, starting a quarter of the way down the screen, with a close
 * button below them. Each slider maps its 0–1 position onto 0.5–2.0 and writes that value as the
 * track's scale whenever the value changes. Because changes are written as they happen, closing
 * only returns to the parent screen.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Per-track value editor: one directly draggable slider per HUD track.
 * Every value is restricted to 0.50x–2.00x.
 */
public class TrackSpeedScreen extends Screen {
    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 4;
    /**
     * The slider's 0–1 range is mapped onto these bounds in both directions.
     */
    private static final double MIN_SPEED = 0.5d;
    private static final double MAX_SPEED = 2.0d;
    /**
     * The screen shown again when this one closes.
     */
    private final Screen parentScreen;

    public TrackSpeedScreen(Screen parentScreen) {
        super(Component.m_237115_(StringDecoder.lookup(743)));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int controlX = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        int y = this.f_96544_ / 4;
        for (HakiOverlayState.HudCategory track : HakiOverlayState.HudCategory.values()) {
            // Rows are 24 px apart: 20 px of slider plus 4 px of spacing.
            m_142416_(new TrackSpeedSlider(controlX, y, track));
            y += BUTTON_HEIGHT + BUTTON_SPACING;
        }

        // Leave a gap, then add the back button below the sliders.
        y += 12;
        // Sits 12 px below the last slider row.
        m_142416_(GuiPanels.createCenteredButton(controlX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
                Component.m_237115_(StringDecoder.lookup(252)),
                b -> m_7379_()));
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);

        // One slider row per track, then the gap and the back button.
        int track = HakiOverlayState.HudCategory.values().length;
        // Must match the layout built in setup. With three tracks, for example, 24 × 3 + 12 + 20 =
        // 104 px.
        int dialogHeight = (BUTTON_HEIGHT + BUTTON_SPACING) * track + 12 + BUTTON_HEIGHT;
        GuiPanels.drawPanel(gfx, this.f_96543_ / 2 - BUTTON_WIDTH / 2, this.f_96544_ / 4,
                BUTTON_WIDTH, dialogHeight);
        // Widgets are drawn after the panel so they appear on top of it.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        GuiPanels.drawTooltip(gfx, this.f_96547_, this.f_96539_,
                this.f_96543_ / 2, this.f_96544_ / 4 - 30);
    }

    @Override
    public void m_7379_() {
        // Nothing is saved here; each slider has already written its value.
        f_96541_.m_91152_(parentScreen);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /** Slider for one HUD track's value, 0.50x to 2.00x. */
    class TrackSpeedSlider extends GuiPanels.StyledSlider {
        private final HakiOverlayState.HudCategory track;

        /**
         * A saved scale of 1.0 starts the slider at (1.0 − 0.5) / 1.5 ≈ 0.333.
         */
        TrackSpeedSlider(int x, int y, HakiOverlayState.HudCategory track) {
            // The slider carries a value in 0.0..1.0; convert the saved
            // 0.5..2.0 value into that range.
            super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237119_(),
                    (HakiOverlayState.getScale(track) - MIN_SPEED) / (MAX_SPEED - MIN_SPEED));
            this.track = track;
            // Sets the label once at construction so the current value shows before any drag.
            m_5695_();
        }

        private double currentSpeed() {
            // Inverse of the constructor's mapping: position 0 gives 0.5, 0.333 gives 1.0 and 1
            // gives 2.0.
            return MIN_SPEED + f_93577_ * (MAX_SPEED - MIN_SPEED);
        }

        @Override
        protected void m_5695_() {
            m_93666_(HudSettingsScreen.hudLabel(StringDecoder.lookup(736), track)
                    .m_6881_()
                    .m_130946_(StringDecoder.lookup(232)).m_130946_(
                            String.format(java.util.Locale.ROOT, StringDecoder.lookup(239), currentSpeed())));
        }

        @Override
        protected void m_5697_() {
            // Writes the same scale value that the HUD edit screen's scroll wheel changes in 0.1
            // steps.
            HakiOverlayState.setScale(track, currentSpeed());
        }
    }
}
