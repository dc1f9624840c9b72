// Stand-in for net.minecraft.network.chat.contents.LiteralContents (written from the mod's callers): a literal text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
}
