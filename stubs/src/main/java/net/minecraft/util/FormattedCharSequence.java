// Stand-in for net.minecraft.util.FormattedCharSequence (written from the mod's callers): one laid-out line of text, kept as its plain string.
package net.minecraft.util;

public interface FormattedCharSequence {
    /** the plain text of the line (stand-in helper) */
    String plainText();

    /** forward(text, style): the text as one line (the style is not kept) */
    static FormattedCharSequence m_13714_(String text, net.minecraft.network.chat.Style style) {
        return of(text);
    }

    static FormattedCharSequence of(String text) {
        return () -> text;
    }
}
