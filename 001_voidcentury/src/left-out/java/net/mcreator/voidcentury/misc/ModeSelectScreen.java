/*
 * Screen with one slider per HUD node (only STORY when the mode is MINEPIECE) plus a back button,
 * all stacked in a centred column. Each slider maps its 0..1 position onto the 0.5..2.0 range and
 * writes the value to HudStateTracker. Closing the screen returns to the parent screen.
 */
package net.mcreator.voidcentury.misc;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModeSelectScreen extends Screen {

    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SPACING = 4;
    /**
     * Value range for the sliders: position 0 gives 0.5 and position 1 gives 2.0.
     */
    private static final double MIN_VALUE = .5, MAX_VALUE = 2.0;

    private final Screen parent;

    public ModeSelectScreen(Screen parent) {
        super(Component.m_237115_(StringTable.getString(1297)));
        this.parent = parent;
    }

    /**
     * Used by both the layout code and the panel drawing, so the two always agree on the number of
     * rows.
     */
    private static HudStateTracker.UiNode[] getStories() {
        return HudStateTracker.getCurrentMode() == HudStateTracker.HudMode.MINEPIECE
                ? new HudStateTracker.UiNode[]{HudStateTracker.UiNode.STORY}
                : HudStateTracker.UiNode.values();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The column's left edge, so the 220-wide widgets are centred on the screen.
        int centerX = f_96543_ / 2 - BUTTON_WIDTH / 2;
        int storyStartY = f_96544_ / 4;
        int y = storyStartY;

        for (HudStateTracker.UiNode story : getStories()) {
            m_142416_(new StorySlider(centerX, y, story));
            y += BUTTON_HEIGHT + SPACING;
        }
        // 12-pixel gap between the sliders and the back button. The panel height adds the same 12.
        y += 12;

        m_142416_(ScreenWidgets.createButton(centerX, y, BUTTON_WIDTH, BUTTON_HEIGHT,
                Component.m_237115_(StringTable.getString(551)), b -> m_7379_()));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);
        int storyCount = getStories().length;
        // With only STORY: 1 * (20 + 4) + 12 + 20 = 56 pixels.
        int totalHeight = storyCount * (BUTTON_HEIGHT + SPACING) + 12 + BUTTON_HEIGHT;
        ScreenWidgets.drawPanel(graphics, f_96543_ / 2 - BUTTON_WIDTH / 2, f_96544_ / 4, BUTTON_WIDTH, totalHeight);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        ScreenWidgets.drawTitle(graphics, f_96547_, f_96539_,
                f_96543_ / 2, f_96544_ / 4 - 30);
    }

    @Override
    public void m_7379_() {
        // Goes back to the screen that opened this one instead of closing to the game.
        f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    class StorySlider extends ScreenWidgets.SliderWidget {
        private final HudStateTracker.UiNode story;

        StorySlider(int x, int y, HudStateTracker.UiNode story) {
            // Initial position from the stored value, e.g. 1.25 gives (1.25 - 0.5) / 1.5 = 0.5.
            super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237119_(), (HudStateTracker.getNodeValue(story) - MIN_VALUE) / (MAX_VALUE - MIN_VALUE));
            this.story = story;
            // Sets the label right away, so the slider shows its value before it is first moved.
            m_5695_();
        }

        private double getSliderValue() {
            // Inverse of the constructor mapping, e.g. position 0.5 gives 0.5 + 0.5 * 1.5 = 1.25.
            return MIN_VALUE + f_93577_ * (MAX_VALUE - MIN_VALUE);
        }

        @Override
        protected void m_5695_() {
            m_93666_(HudSettingsScreen.enumText(StringTable.getString(1288), story)
                    .m_6881_().m_130946_(StringTable.getString(424)).m_130946_(String.format(Locale.ROOT, StringTable.getString(431), getSliderValue())));
        }

        @Override
        protected void m_5697_() {
            // Stores the mapped value, not the raw slider position.
            HudStateTracker.setNodeValue(story, getSliderValue());
        }
    }
}
