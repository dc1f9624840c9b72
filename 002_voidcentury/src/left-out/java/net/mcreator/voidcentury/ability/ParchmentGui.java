package net.mcreator.voidcentury.ability;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Drawing layer of the parchment-styled GUIs: parchment, wood and leather
 * textures drawn through {@code graphics.m_280163_} (UV region in pixels
 * against the texture size), plus a fixed colour palette.
 * Pure static layer.
 */
@OnlyIn(Dist.CLIENT)
public final class ParchmentGui {

    /** Papel envelhecido, textura de 128x128. */
    private static final ResourceLocation PARCHMENT_TEXTURE = new ResourceLocation("voidcentury", "textures/gui/old/parchment.png");
    /** Madeira, textura de 32x32. */
    private static final ResourceLocation WOOD_TEXTURE = new ResourceLocation("voidcentury", "textures/gui/old/wood.png");
    /** Couro, textura de 64x64: os slots. */
    private static final ResourceLocation LEATHER_TEXTURE = new ResourceLocation("voidcentury", "textures/gui/old/leather.png");

    /**
     * Static-only holder; never instantiated.
     */
    private ParchmentGui() {}

    public static final int PANEL_SHADOW = 0xFF4A4038;
    public static final int TEXT_DIM = 0xFFC2AE88;
    public static final int LIST_HOVER = 0xFF2F5A2A;
    public static final int INK_RED = 0xFF7A1F1F;

    public static final int TEXT_ENABLED = 0xFFF0E2C0;
    public static final int TEXT_DISABLED = 0xFF8E7C62;
    public static final int TOOLTIP_BG = 0xF0E2CDA0;

    public static final int BUTTON_HEIGHT = 18;
    public static final int SLIDER_FILL = 0xFF8E1F18;
    public static final int LIST_SELECTED = 0xFFC03A30;
    public static final int BORDER_DARK = 0xFF7A5A20;
    public static final int BORDER_LIGHT = 0xFFC9A048;
    public static final int SLIDER_TRACK = 0xFF6B5034;
    public static final int BORDER_BROWN = 0xFF6B4A2A;
    public static final int BORDER_WIDTH = 1;
    public static final int TOOLTIP_MAX_WIDTH = 320;
    public static final int PANEL_PADDING = 6;
    public static final int CLEAR = 0x00000000;
    public static final int HOVER_TINT = 0x55A83224;
    /** Faixa escura das linhas ímpares. */
    public static final int STRIPE_ODD = 0x1A000000;
    public static final int TEXT_HIGHLIGHT = 0xFF7A5200;
    /** Fundo do botão centralizado sem hover. */
    public static final int BUTTON_ACTIVE = 0x10FFFFFF;
    public static final int TEXT_LINE_HEIGHT = 8;
    /** Largura da entrada de lista. */
    public static final int SLOT_WIDTH = 44;
    public static final int TEXT_TITLE = 0xFF2B1A0E;

    /**
     * Painel grande: papel sobre moldura de madeira, com sombra projetada e
     * cantos dourados. O papel cobre a area x,y .. x+width,y+height alargada
     * por PANEL_PADDING.
     */
    public static void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        int ex = x + width;
        int ey = y + height;
        int px = PANEL_PADDING;
        int px0 = x - px;
        int py0 = y - px;
        int px1 = ex + px;
        int py1 = ey + px;
        int fw = px1 - px0;
        int fh = py1 - py0;
        // Shadow extends 7 px right and down but only 2 px left and up, so it reads as cast toward
        // the lower right.
        graphics.m_280509_(px0 - 2, py0 - 2, px1 + 7, py1 + 7, 0x66000000); // sombra projetada
        // Wood frame is 5 px wider than the paper on each side; the outline and corner ornaments
        // sit inside that 5 px band.
        drawTexture(graphics, WOOD_TEXTURE, px0 - 5, py0 - 5, fw + 10, fh + 10, 32);
        drawOutline(graphics, px0 - 1, py0 - 1, px1 + 1, py1 + 1, BORDER_DARK);
        // Paper is drawn after the frame and outline so it covers their inner part.
        drawTexture(graphics, PARCHMENT_TEXTURE, px0, py0, fw, fh, 128);
        // sombra interna: escurece as bordas do papel, sumindo em 6px
        for (int i = 0; i < 6; i++) {
            // Alpha fades linearly from 70 at the paper edge: i=0 gives 70, i=3 gives 35, i=5
            // gives 11.
            int a = (int) (70 * (1.0 - i / 6.0));
            int c = (a << 24) | 0x003A2410;
            graphics.m_280509_(px0 + i, py0, px0 + i + 1, py1, c);
            graphics.m_280509_(px1 - i - 1, py0, px1 - i, py1, c);
            graphics.m_280509_(px0, py0 + i, px1, py0 + i + 1, c);
            graphics.m_280509_(px0, py1 - i - 1, px1, py1 - i, c);
        }
        // Corners sit 4 px outside the paper on the left/top and 1 px outside on the right/bottom
        // because each ornament is 3 px wide and grows toward the lower right.
        drawCorner(graphics, px0 - 4, py0 - 4);
        drawCorner(graphics, px1 + 1, py0 - 4);
        drawCorner(graphics, px0 - 4, py1 + 1);
        drawCorner(graphics, px1 + 1, py1 + 1);
    }

    private static void drawCorner(GuiGraphics graphics, int x, int y) {
        // Three nested squares drawn largest first so each smaller one stays visible: 3x3 dark,
        // 2x2 light, 1x1 highlight.
        graphics.m_280509_(x, y, x + 3, y + 3, BORDER_DARK);
        graphics.m_280509_(x, y, x + 2, y + 2, BORDER_LIGHT);
        graphics.m_280509_(x, y, x + 1, y + 1, 0xFFF4DC90);
    }

    private static void drawOutline(GuiGraphics graphics, int x0, int y0, int x1, int y1, int color) {
        // Draws a 1 px border inside the given rectangle; x1 and y1 are exclusive.
        graphics.m_280509_(x0, y0, x1, y0 + 1, color);
        graphics.m_280509_(x0, y1 - 1, x1, y1, color);
        graphics.m_280509_(x0, y0, x0 + 1, y1, color);
        graphics.m_280509_(x1 - 1, y0, x1, y1, color);
    }

    private static void drawTexture(GuiGraphics graphics, ResourceLocation texture, int x, int y, int width, int height, int textureSize) {
        // Zero or negative sizes are skipped, so panels or slots narrower than zero draw no
        // texture.
        if (width > 0 && height > 0) {
            // The texture starts at UV 0,0 and repeats or crops by the requested size against a
            // square texture of textureSize pixels.
            graphics.m_280163_(texture, x, y, 0f, 0f, width, height, textureSize, textureSize);
        }
    }

    /**
     * Slot de couro (leather.png) com tinta por cima:
     * {@code tint} e a cor de preenchimento (0 = sem tinta).
     */
    public static void drawSlot(GuiGraphics graphics, int x, int y, int width, int height, int tint) {
        drawTexture(graphics, LEATHER_TEXTURE, x, y, width, height, 64);
        // Only the exact value 0 disables the tint; a fully transparent non-zero colour is still
        // drawn.
        if (tint != CLEAR) {
            graphics.m_280509_(x, y, x + width, y + height, tint);
        }
        drawOutline(graphics, x, y, x + width, y + height, 0xAA9CA734);
        // 1 px light line under the top border to give the slot a raised edge.
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 2, 0x22FFFFFF);
    }

    /** Linha de tabela: slot de couro com hover ou faixa alternada. */
    public static void drawRow(GuiGraphics graphics, int x, int y, int width, int height, boolean hovered, int altZebra) {
        // Hover overrides the stripe; only the parity of altZebra matters, so negative odd values
        // also give the plain fill.
        int fill = hovered ? HOVER_TINT : (altZebra % 2 == 0 ? CLEAR : STRIPE_ODD);
        drawSlot(graphics, x, y, width, height, fill);
    }

    /**
     * Tooltip centralizada: fita de papel com pontas triangulares dos
     * lados e sombra por baixo.
     */
    public static void drawTooltip(GuiGraphics graphics, Font font, Component message, int centerX, int y) {
        // Half-width is half the text width plus 18 px of paper margin on each side.
        int half = font.m_92852_(message) / 2 + 18;
        int x0 = centerX - half;
        int x1 = centerX + half;
        int y0 = y - 4;
        int y1 = y + 12;
        // pontas triangulares da fita
        for (int k = 0; k < 4; k++) {
            // Each of the four steps is 3 px tall and one pixel narrower, making a stepped
            // triangle 8 px wide at the top that narrows downward.
            graphics.m_280509_(x0 - 8 + k, y0 + 3 + k * 3, x0, y0 + 6 + k * 3, 0xFF8A6A3E);
            graphics.m_280509_(x1, y0 + 3 + k * 3, x1 + 8 - k, y0 + 6 + k * 3, 0xFF8A6A3E);
        }
        // Drawn after the tips but before the paper, so the paper covers most of it and only a 2
        // px offset shows.
        graphics.m_280509_(x0 + 2, y0 + 2, x1 + 2, y1 + 2, 0x66000000); // sombra
        drawTexture(graphics, PARCHMENT_TEXTURE, x0, y0, half * 2, y1 - y0, 128);
        drawOutline(graphics, x0, y0, x1, y1, BORDER_DARK);
        // Left-aligned at the computed offset instead of the centred helper so the text is drawn
        // without a shadow.
        graphics.m_280614_(font, message, centerX - font.m_92852_(message) / 2, y, TEXT_TITLE, false);
    }

    /** Texto claro centralizado. */
    public static void drawTitle(GuiGraphics graphics, Font font, Component message, int x, int y) {
        graphics.m_280653_(font, message, x, y, 0xE8D9B8);
    }

    /**
     * Entrada de lista: faixa de cor chapada com borda dourada e rotulo
     * centralizado.
     */
    public static void drawListEntry(GuiGraphics graphics, Font font, int x, int y, int height,
                                     Component label, int fillColor) {
        graphics.m_280509_(x, y, x + SLOT_WIDTH, y + height, fillColor);
        drawOutline(graphics, x, y, x + SLOT_WIDTH, y + height, 0xFFC9A048);
        graphics.m_280509_(x + 1, y + 1, x + SLOT_WIDTH - 1, y + 2, 0x30FFFFFF);
        // The label is centred horizontally on the entry's fixed SLOT_WIDTH, whatever width the
        // caller has in mind.
        graphics.m_280653_(font, label, x + SLOT_WIDTH / 2, y + (height - TEXT_LINE_HEIGHT) / 2, 0xF4E6C4);
    }

    /** Corta o texto na largura maxima. */
    public static String trimText(Font font, Component message, int maxWidth) {
        return font.m_92834_(message.getString(), maxWidth);
    }

    /** Button on leather. {@code centered} centres the label and uses the highlight style. */
    public static class ParchmentButton extends Button {
        protected final int fillColor;
        protected final boolean centered;

        public ParchmentButton(int x, int y, int width, int height, Component message, OnPress onPress, int fillColor, boolean centered) {
            super(x, y, width, height, message, onPress, Button.f_252438_);
            this.fillColor = fillColor;
            this.centered = centered;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = m_252754_();
            int y = m_252907_();
            Font font = Minecraft.m_91087_().f_91062_;
            if (this.centered) {
                // The centred style ignores fillColor and uses its own hover tint, denser than
                // HOVER_TINT.
                drawSlot(graphics, x, y, this.f_93618_, this.f_93619_, m_274382_() ? 0x66A83224 : BUTTON_ACTIVE);
            } else {
                // In the list style, fillColor serves as the stripe index, so its parity picks
                // plain or striped.
                drawRow(graphics, x, y, this.f_93618_, this.f_93619_, m_274382_(), this.fillColor);
            }
            // Inactive buttons always use the disabled colour, whatever their style.
            int color = !this.f_93623_
                    ? TEXT_DISABLED
                    : (this.centered ? 0xFFE8C77A : TEXT_ENABLED);
            int textY = y + (this.f_93619_ - TEXT_LINE_HEIGHT) / 2;
            if (this.centered) {
                graphics.m_280653_(font, m_6035_(), x + this.f_93618_ / 2, textY, color);
            } else {
                graphics.m_280614_(font, m_6035_(), x + 8, textY, color, false);
            }
        }
    }

    /** List-style button of standard height; {@code fillColor} picks the alternating stripe. */
    public static ParchmentButton createButton(int x, int y, int width, Component label, Button.OnPress onPress, int fillColor) {
        return new ParchmentButton(x, y, width, BUTTON_HEIGHT, label, onPress, fillColor, false);
    }

    /** Same as {@link #createButton}, with explicit height. */
    public static ParchmentButton createSizedButton(int x, int y, int width, int height, Component label, Button.OnPress onPress, int fillColor) {
        return new ParchmentButton(x, y, width, height, label, onPress, fillColor, false);
    }

    /** Button with centred label in the highlight style. */
    public static ParchmentButton createCenteredButton(int x, int y, int width, int height, Component label, Button.OnPress onPress) {
        return new ParchmentButton(x, y, width, height, label, onPress, 0, true);
    }

    /**
     * Slider sobre couro: barra dourada de progresso na base e rotulo
     * centralizado.
     */
    public static abstract class ParchmentSlider extends AbstractSliderButton {

        protected ParchmentSlider(int x, int y, int width, int height, Component label, double value) {
            super(x, y, width, height, label, value);
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = m_252754_();
            int y = m_252907_();
            drawSlot(graphics, x, y, this.f_93618_, this.f_93619_, m_274382_() ? HOVER_TINT : CLEAR);
            // Fill width is the slider value times the widget width; example: width 100 at value
            // 0.25 fills 25 px, drawn as a 2 px bar just above the bottom edge.
            int fill = (int) (this.f_93618_ * this.f_93577_);
            graphics.m_280509_(x + 1, y + this.f_93619_ - 3, x + fill, y + this.f_93619_ - 1, BORDER_LIGHT);
            Font font = Minecraft.m_91087_().f_91062_;
            graphics.m_280653_(font, m_6035_(), x + this.f_93618_ / 2, y + (this.f_93619_ - TEXT_LINE_HEIGHT) / 2, TEXT_ENABLED);
        }
    }
}
