/*
 * A settings screen whose three sliders edit PlayerInfo2's multiplier, offset and strength, with
 * one button that resets them to defaults and another that leaves. Each slider converts between
 * its setting's range and a 0..1 position. It pushes every change straight to its PlayerInfo2
 * setter, so there is no separate confirm step. Leaving through m_7379_, which the second button
 * also calls, saves the config, sends client info and shows the screen that opened this one. A
 * header line shows the base height from PlayerScaling next to the same height passed through
 * PlayerInfo2.applyScale.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SettingsScreen extends Screen {

    private static final int SLIDER_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_SPACING = 4;

    private final Screen parentScreen;

    public SettingsScreen(Screen parentScreen) {
        super(Component.m_237115_(StringTable.getString(425)));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Rows sit at y, y+24 and y+48, and the buttons sit 36 lower at y+84, ending at y+104.
        // That fits the 108-high panel drawn in m_88315_, which repeats this x/y formula, so the
        // two must change together.
        int x = f_96543_ / 2 - SLIDER_WIDTH / 2;
        int y = f_96544_ / 4;

        m_142416_(new SettingSlider(x, y, StringTable.getString(426),
                0.1F, 1.5F, PlayerInfo2.getMultiplier(), PlayerInfo2::setMultiplier, StringTable.getString(427)));
        y += BUTTON_HEIGHT + ROW_SPACING;

        m_142416_(new SettingSlider(x, y, StringTable.getString(428),
                -4.0F, 8.0F, PlayerInfo2.getOffset(), PlayerInfo2::setOffset, StringTable.getString(429)));
        y += BUTTON_HEIGHT + ROW_SPACING;

        m_142416_(new SettingSlider(x, y, StringTable.getString(430),
                0.0F, 4.0F, PlayerInfo2.getStrength(), PlayerInfo2::setStrength, StringTable.getString(431)));
        y += BUTTON_HEIGHT + ROW_SPACING + 12;

        // Each button is 220/2-2 = 108 wide and the second starts at x+112, which leaves a 4-pixel
        // gap and ends flush with the slider's right edge at x+220.
        m_142416_(ScreenDrawing.createButton(x, y, SLIDER_WIDTH / 2 - 2, BUTTON_HEIGHT,
                Component.m_237115_(StringTable.getString(432)), b -> applySettings()));

        m_142416_(ScreenDrawing.createButton(x + SLIDER_WIDTH / 2 + 2, y, SLIDER_WIDTH / 2 - 2, BUTTON_HEIGHT,
                Component.m_237115_(StringTable.getString(433)), b -> m_7379_()));
    }

    private void applySettings() {
        // Sliders read PlayerInfo2 only when they are constructed, so after the reset the widgets
        // must be built again to show the default positions.
        PlayerInfo2.resetDefaults();
        m_232761_();
    }

    @Override
    public void m_7379_() {
        // The save and the sync run on every exit, whether or not a slider was moved.
        PlayerInfo2.saveConfig();
        SettingsSync.sendClientInfo();
        f_96541_.m_91152_(parentScreen);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);

        int x = f_96543_ / 2 - SLIDER_WIDTH / 2;
        int y = f_96544_ / 4;
        // The panel is drawn before super renders the widgets, so the sliders and buttons appear
        // on top of it.
        ScreenDrawing.drawPanel(gfx, x, y, SLIDER_WIDTH, 108);

        super.m_88315_(gfx, mouseX, mouseY, partialTick);

        ScreenDrawing.drawTitle(gfx, f_96547_, f_96539_, f_96543_ / 2, y - 30);
        ScreenDrawing.drawCenteredText(gfx, f_96547_, buildInfoText(), f_96543_ / 2, y - 16);
    }

    private Component buildInfoText() {
        // NaN acts as the marker for both cases, no player object and a NaN from getBaseHeight,
        // and either one leads to the dark-gray fallback text.
        float baseHeight = f_96541_.f_91074_ == null
                ? Float.NaN
                : PlayerScaling.getBaseHeight(f_96541_.f_91074_);

        if (Float.isNaN(baseHeight)) {
            return Component.m_237115_(StringTable.getString(434))
                    .m_130940_(ChatFormatting.DARK_GRAY);
        }
        // Both heights use format string 436, so the raw and scaled values are printed with the
        // same precision.
        return Component.m_237110_(StringTable.getString(435),
                new Object[]{String.format(StringTable.getString(436), baseHeight),
                String.format(StringTable.getString(436), PlayerInfo2.applyScale(baseHeight))})
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    class SettingSlider extends ScreenDrawing.SliderWidget {

        private final String titleKey;
        private final float minValue;
        private final float maxValue;
        private final Consumer<Float> onChange;
        private final String valueFormat;

        SettingSlider(int x, int y, String titleKey,
                      float min, float max, float current,
                      Consumer<Float> onChange, String valueFormat) {
            // The starting value becomes a 0..1 position, for example multiplier 0.8 in 0.1..1.5
            // gives (0.8-0.1)/1.4 = 0.5.
            super(x, y, SLIDER_WIDTH, BUTTON_HEIGHT, Component.m_237119_(), (current - min) / (max - min));
            this.titleKey = titleKey;
            this.minValue = min;
            this.maxValue = max;
            this.onChange = onChange;
            this.valueFormat = valueFormat;
            // This is called here so the label carries the starting value before the slider is
            // first moved.
            m_5695_();
        }

        // Maps the slider's 0..1 position onto the setting's range
        private float currentValue() {
            // For the offset range -4..8, a position of 0.25 gives -4 + 0.25*12 = -1.
            return (float) (minValue + this.f_93577_ * (maxValue - minValue));
        }

        @Override
        protected void m_5695_() {
            // The label is the title text, then separator string 424, then the current value
            // formatted with valueFormat.
            this.m_93666_(Component.m_237115_(titleKey)
                    .m_130946_(StringTable.getString(424))
                    .m_130946_(String.format(valueFormat, currentValue())));
        }

        @Override
        protected void m_5697_() {
            // Each change goes straight to the PlayerInfo2 setter, so the values are live before
            // the screen is closed.
            onChange.accept(currentValue());
        }
    }
}
