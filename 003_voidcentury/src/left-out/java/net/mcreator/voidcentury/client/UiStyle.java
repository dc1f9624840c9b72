/*
 * Shared palette, sizes and draw helpers for the mod's screens, plus two widget classes that
 * replace the default widget look with flat fills in the same colors. drawFrame and fillRow draw
 * translucent panels and alternating rows. The button factories build StyledButton in either the
 * alternating-row style or the centered style, and StyledSlider adds a bar showing the slider's
 * value. Colors are 0xAARRGGBB ints.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Helpers de estilo para as telas do mod: molduras, linhas alternadas, botões e sliders planos.
 */
@OnlyIn(Dist.CLIENT)
public final class UiStyle {

    // Moldura externa: preenchimento + borda de 1px
    public static final int FRAME_COLOR = 0xC00E0A12;
    /**
     * FRAME_COLOR has alpha 0xC0, so the frame fill is partly see-through, while BORDER_COLOR is
     * opaque.
     */
    public static final int BORDER_COLOR = 0xFF3A2030;

    // Fundos de linhas e botões (translúcidos)
    public static final int BUTTON_COLOR = 0x14FFFFFF; // linha de índice par
    public static final int ROW_COLOR_ODD = 0x08FFFFFF; // linha de índice ímpar
    /**
     * Used both for a selected row in fillRow and for hovered buttons and sliders.
     */
    public static final int HOVER_COLOR = 0x33C83232;
    public static final int BUTTON_ACTIVE_COLOR = 0x24FFFFFF; // botão centralizado sem hover

    public static final int TEXT_COLOR = 0xFFE6E1EA;
    public static final int SECONDARY_TEXT_COLOR = 0xFF9A8FA5;
    public static final int DISABLED_TEXT_COLOR = 0xFF8A8290;
    public static final int ACCENT_COLOR = 0xFF2E7D32;
    public static final int SHADOW_COLOR = 0xFF7A1F1F;
    public static final int PANEL_COLOR = 0xFF3A3A3A;
    public static final int SLIDER_FILL_COLOR = 0xFFE05050; // preenchimento do slider
    /**
     * TEXT_HEIGHT drives vertical centering: on an 18-pixel button the text starts (18 - 8) / 2 =
     * 5 pixels down.
     */
    public static final int BUTTON_HEIGHT = 18;
    public static final int BORDER_WIDTH = 1;
    public static final int MARGIN = 6;
    public static final int PANEL_WIDTH = 320;
    public static final int SMALL_BUTTON_WIDTH = 44;
    public static final int TEXT_HEIGHT = 8;

    private UiStyle() {
    }

    /** Moldura com margem ao redor da área (x,y,w,h): fundo e borda de 1px. */
    public static void drawFrame(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // The frame grows by MARGIN on every side: an area at (10,10) of 100x50 gives a fill from
        // (4,4) to (116,66). The four borders are drawn after the fill, 1 pixel inside its edges,
        // so the fill does not cover them.
        int left = x - MARGIN;
        int top = y - MARGIN;
        int right = x + width + MARGIN;
        int bottom = y + height + MARGIN;
        guiGraphics.m_280509_(left, top, right, bottom, FRAME_COLOR);
        guiGraphics.m_280509_(left, top, right, top + BORDER_WIDTH, BORDER_COLOR);
        guiGraphics.m_280509_(left, bottom - BORDER_WIDTH, right, bottom, BORDER_COLOR);
        guiGraphics.m_280509_(left, top, left + BORDER_WIDTH, bottom, BORDER_COLOR);
        guiGraphics.m_280509_(right - BORDER_WIDTH, top, right, bottom, BORDER_COLOR);
    }

    /** Linha retangular com destaque quando selecionada e cor alternada por índice. */
    public static void fillRow(GuiGraphics guiGraphics, int x, int y, int width, int height,
                               boolean selected, int index) {
        // Selection wins over parity. Java's % keeps the sign, so a negative index such as -1 gets
        // the odd-row color.
        int color = selected ? HOVER_COLOR : (index % 2 == 0 ? BUTTON_COLOR : ROW_COLOR_ODD);
        guiGraphics.m_280509_(x, y, x + width, y + height, color);
    }

    public static void drawText(GuiGraphics guiGraphics, Font font, Component text, int x, int y) {
        guiGraphics.m_280653_(font, text, x, y, 0xFFFFFF);
    }

    public static void drawSubtleText(GuiGraphics guiGraphics, Font font, Component text, int x, int y) {
        guiGraphics.m_280653_(font, text, x, y, 0x9A8FA5);
    }

    /** Rótulo em "tarja" colorida com texto centralizado. */
    public static void drawTag(GuiGraphics guiGraphics, Font font, int x, int y, int height,
                               Component text, int color) {
        // The tag width is always SMALL_BUTTON_WIDTH whatever the text length, and the text is
        // centered on x + 22.
        guiGraphics.m_280509_(x, y, x + SMALL_BUTTON_WIDTH, y + height, color);
        guiGraphics.m_280653_(font, text, x + SMALL_BUTTON_WIDTH / 2, y + (height - TEXT_HEIGHT) / 2, 0xFFFFFF);
    }

    /** Corta o texto para caber numa largura. */
    public static String trimToWidth(Font font, Component text, int maxWidth) {
        // getString drops any styling of the Component, so the result is plain text.
        return font.m_92834_(text.getString(), maxWidth);
    }

    /**
     * Botão plano de altura padrão: fundo de linha alternada pelo índice {@code active}
     * (destaque no hover), texto claro alinhado à esquerda.
     */
    public static StyledButton smallButton(int x, int y, int width, Component label,
                                           Button.OnPress onPress, int active) {
        // active is the row index passed on to fillRow for the alternating color, not an on/off
        // flag.
        return new StyledButton(x, y, width, BUTTON_HEIGHT, label, onPress, active, false);
    }

    /** Botão plano de largura arbitrária. */
    public static StyledButton button(int x, int y, int width, int height, Component label,
                                      Button.OnPress onPress, int active) {
        return new StyledButton(x, y, width, height, label, onPress, active, false);
    }

    /** Botão de ação com texto centralizado. */
    public static StyledButton centeredButton(int x, int y, int width, int height, Component label,
                                              Button.OnPress onPress) {
        // Index 0 only fills the parameter; the centered branch of rendering never reads it.
        return new StyledButton(x, y, width, height, label, onPress, 0, true);
    }

    public static class StyledButton extends Button {
        /**
         * Kept apart from the flag read as f_93623_ during rendering, which picks the disabled
         * text color.
         */
        protected final int active;
        protected final boolean centered;

        public StyledButton(int x, int y, int width, int height, Component label, OnPress onPress,
                            int active, boolean centered) {
            super(x, y, width, height, label, onPress, Button.f_252438_);
            this.active = active;
            this.centered = centered;
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int left = m_252754_();
            int top = m_252907_();
            Font font = Minecraft.m_91087_().f_91062_;
            // Centered buttons use a single fill, HOVER_COLOR or BUTTON_ACTIVE_COLOR; the others
            // go through fillRow with the hover state as the selection.
            if (centered) {
                int color = m_274382_() ? HOVER_COLOR : BUTTON_ACTIVE_COLOR;
                guiGraphics.m_280509_(left, top, left + this.f_93618_, top + this.f_93619_, color);
            } else {
                fillRow(guiGraphics, left, top, this.f_93618_, this.f_93619_, m_274382_(), active);
            }
            int textColor = this.f_93623_ ? TEXT_COLOR : DISABLED_TEXT_COLOR;
            int textX = left + 8;
            // Left-aligned text starts 8 pixels in; centered text is centered on half the width
            // instead.
            int textY = top + (this.f_93619_ - TEXT_HEIGHT) / 2;
            if (centered) {
                guiGraphics.m_280653_(font, m_6035_(), left + this.f_93618_ / 2, textY, textColor);
            } else {
                guiGraphics.m_280614_(font, m_6035_(), textX, textY, textColor, false);
            }
        }
    }

    /** Slider horizontal: fundo plano com barra de preenchimento na base. */
    public abstract static class StyledSlider extends AbstractSliderButton {
        protected StyledSlider(int x, int y, int width, int height, Component label, double value) {
            super(x, y, width, height, label, value);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int left = m_252754_();
            int top = m_252907_();
            guiGraphics.m_280509_(left, top, left + this.f_93618_, top + this.f_93619_,
                    m_274382_() ? HOVER_COLOR : BUTTON_COLOR);
            // The fill is the width times the slider's stored value: a 100-pixel slider at 0.5
            // gets a 50-pixel bar along its bottom 2 pixels.
            int fillWidth = (int) (this.f_93618_ * this.f_93577_);
            guiGraphics.m_280509_(left, top + this.f_93619_ - 2, left + fillWidth, top + this.f_93619_, SLIDER_FILL_COLOR);
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), left + this.f_93618_ / 2,
                    top + (this.f_93619_ - TEXT_HEIGHT) / 2, TEXT_COLOR);
        }
    }
}
