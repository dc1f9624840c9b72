// Stand-in for net.minecraft.network.chat.Component (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.network.chat;

public class Component {
    public static MutableComponent m_237113_(String text) { return new MutableComponent(); }
    public static MutableComponent m_237115_(String key) { return new MutableComponent(); }
}
