// Stand-in for net.minecraft.ChatFormatting: the chat colours and text formats.
package net.minecraft;

public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    private final boolean isFormat;
    private final Integer color;

    ChatFormatting(char code, int color) {
        this.code = code;
        this.isFormat = false;
        this.color = color;
    }

    ChatFormatting(char code) {
        this.code = code;
        this.isFormat = code != 'r';
        this.color = null;
    }

    /** The format's code character. */
    public char m_178510_() {
        return code;
    }

    /** True for the text formats (bold, italic, ...), false for colours and reset. */
    public boolean m_126661_() {
        return isFormat;
    }

    /** True for the colours. */
    public boolean m_126664_() {
        return !isFormat && this != RESET;
    }

    /** The colour as 0xRRGGBB, or null for a format. */
    public Integer m_126665_() {
        return color;
    }

    /** getId: the colour's index (0-15), -1 for a format. */
    public int m_126656_() {
        return ordinal() < 16 ? ordinal() : -1;
    }

    /** getById: the colour of that index, null for none. */
    public static ChatFormatting m_126647_(int id) {
        // A negative id gives null here, but the game's ChatFormatting.getById gives RESET for any
        // id below zero and searches the ids only for zero and above.
        return id >= 0 && id < 16 ? values()[id] : null;
    }

    /** The lower-case name. */
    public String m_126666_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The text with the formatting codes taken out. */
    public static String m_126649_(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9A-FK-OR]", "");
    }

    /** The format of a name, or null. */
    public static ChatFormatting m_126657_(String name) {
        if (name == null)
            return null;
        // This stub matches only the exact constant name in any case, so "dark_red" finds DARK_RED
        // but "darkred" gives null, whereas the game cleans both sides to lower-case letters only
        // before looking up, so that either spelling finds DARK_RED.
        for (ChatFormatting f : values())
            if (f.name().equalsIgnoreCase(name))
                return f;
        return null;
    }

    /** The format of a code character, or null. */
    public static ChatFormatting m_126645_(char code) {
        char c = Character.toLowerCase(code);
        for (ChatFormatting f : values())
            if (f.code == c)
                return f;
        return null;
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
