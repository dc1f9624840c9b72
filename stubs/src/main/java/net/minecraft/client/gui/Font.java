// Stand-in for net.minecraft.client.gui.Font (written from the mod's callers): a fixed-pitch font, 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;
    /** lineHeight */
    public final int f_92714_ = 9;
    /** lineHeight, as RaceSelectScreen names it */
    public final int f_92710_ = 9;

    /** width of a text in pixels */
    public int m_92852_(Component text) {
        return text == null ? 0 : widthOf(text.getString());
    }

    /** plainSubstrByWidth: the longest prefix of the text that fits in the width */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    public int widthOf(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** width of a plain string in pixels */
    public int m_92895_(String text) {
        return widthOf(text);
    }

    /** split: the text wrapped into lines no wider than maxWidth (at least one character a line) */
    public java.util.List<net.minecraft.util.FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        String s = text == null ? "" : text.getString();
        int chars = Math.max(1, maxWidth / CHAR_WIDTH);
        java.util.List<net.minecraft.util.FormattedCharSequence> lines = new java.util.ArrayList<>();
        // Cuts a line every chars characters, even in the middle of a word, while the real split
        // breaks lines at spaces where it can.
        for (int i = 0; i < s.length(); i += chars)
            lines.add(net.minecraft.util.FormattedCharSequence.of(s.substring(i, Math.min(s.length(), i + chars))));
        return lines;
    }

    /** width of a laid-out line in pixels */
    public int m_92724_(net.minecraft.util.FormattedCharSequence line) {
        return line == null ? 0 : widthOf(line.plainText());
    }

    /** How text is drawn in the world. */
    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    /** drawInBatch(Component, ...): nothing is drawn; returns the x after the text */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix,
            net.minecraft.client.renderer.MultiBufferSource buffers, DisplayMode mode, int background, int packedLight) {
        return (int) x + m_92852_(text);
    }
}
