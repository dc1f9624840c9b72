// Stand-in for net.minecraft.network.chat.contents.TranslatableContents (written from the mod's callers): a translation key with its args.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    /** getKey */
    public String m_237508_() {
        return key;
    }

    /** getArgs */
    public Object[] m_237523_() {
        return args;
    }

    @Override
    public String text() {
        StringBuilder builder = new StringBuilder(key);
        for (Object arg : args)
            builder.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        return builder.toString();
    }
}
