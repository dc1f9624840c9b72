// Stand-in for net.minecraft.util.FormattedCharSequence (written from the mod's callers): one laid-out line of text, kept as its plain string.
package net.minecraft.util;

public interface FormattedCharSequence {
    /** the plain text of the line (stand-in helper) */
    String plainText();

    static FormattedCharSequence of(String text) {
        return () -> text;
    }
}
