// Stand-in for net.minecraft.network.chat.ComponentContents (written from the mod's callers): a text part's own contents.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The contents as plain text (a literal as is, a translatable as its key followed by its args). */
    String text();
}
