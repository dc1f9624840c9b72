// Stand-in for net.minecraft.network.chat.Style: colour and text formats of a chat text (plain, immutable).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** The colour, or null. */
    public ChatFormatting getColorFormat() {
        return color;
    }

    public boolean m_131154_() {
        return bold == Boolean.TRUE;
    }

    public boolean m_131161_() {
        return italic == Boolean.TRUE;
    }

    public boolean m_131171_() {
        return underlined == Boolean.TRUE;
    }

    public boolean m_131168_() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean m_131176_() {
        return obfuscated == Boolean.TRUE;
    }

    public boolean m_131179_() {
        return this.equals(f_131099_) || (color == null && bold == null && italic == null && underlined == null && strikethrough == null && obfuscated == null);
    }

    /** With a colour. */
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style m_131155_(Boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style m_131162_(Boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** With one format added (a colour replaces the colour; reset empties the style). */
    public Style m_131157_(ChatFormatting format) {
        if (format == ChatFormatting.RESET)
            return f_131099_;
        return switch (format) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131155_(true);
            case UNDERLINE -> m_131162_(true);
            // Each of these withers builds a new Style from the six fields alone, so a click event
            // is dropped too, while Minecraft's withers keep it.
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            default -> m_131140_(format);
        };
    }

    /** With formats added in order. */
    public Style m_131152_(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats)
            style = style.m_131157_(f);
        return style;
    }

    /** This style with the unset parts taken from another. */
    public Style m_131146_(Style parent) {
        // The merged style has no RGB colour or click event, while Minecraft's applyTo also fills
        // those in from the parent.
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough, obfuscated != null ? obfuscated : parent.obfuscated);
    }

    /** An RGB colour, or null (set by m_178520_; the other withers keep only the fields above). */
    private Integer rgb;
    private ClickEvent clickEvent;

    private Style copy() {
        Style s = new Style(color, bold, italic, underlined, strikethrough, obfuscated);
        s.rgb = rgb;
        s.clickEvent = clickEvent;
        return s;
    }

    /** With an RGB colour. */
    public Style m_178520_(int rgb) {
        Style s = copy();
        s.rgb = rgb;
        return s;
    }

    public Integer getRgb() {
        return rgb;
    }

    /** With a click action. */
    public Style m_131142_(ClickEvent event) {
        Style s = copy();
        s.clickEvent = event;
        return s;
    }

    public ClickEvent m_131182_() {
        return clickEvent;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only colour and the five format flags, so two styles that differ only in RGB
        // colour or click event are equal here, unlike in Minecraft.
        return o instanceof Style s && s.color == color && java.util.Objects.equals(s.bold, bold) && java.util.Objects.equals(s.italic, italic)
                && java.util.Objects.equals(s.underlined, underlined) && java.util.Objects.equals(s.strikethrough, strikethrough)
                && java.util.Objects.equals(s.obfuscated, obfuscated);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }
}
