// Stand-in for net.minecraft.network.chat.MutableComponent: a chat text that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args);
    }

    static MutableComponent copyOf(Component from) {
        MutableComponent copy;
        if (from instanceof MutableComponent m) {
            copy = new MutableComponent(m.text, m.key, m.args == null ? null : m.args.clone());
        } else {
            copy = literal(from.m_214077_().text());
        }
        copy.style = from.m_7383_();
        for (Component sibling : from.m_7360_())
            copy.siblings.add(sibling.m_6881_());
        return copy;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    /** The args of a translatable text (empty for literal text). */
    public Object[] getArgs() {
        return args == null ? new Object[0] : args.clone();
    }

    @Override
    public ComponentContents m_214077_() {
        return key == null ? new net.minecraft.network.chat.contents.LiteralContents(text)
                : new net.minecraft.network.chat.contents.TranslatableContents(key, args);
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    /** Sets the style. */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** Appends a literal text. */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** Appends a text. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Changes the style by a function. */
    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        return m_6270_(change.apply(style));
    }

    /** Merges a style into this one. */
    public MutableComponent m_130948_(Style other) {
        return m_6270_(other.m_131146_(style));
    }

    /** Adds formats. */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return m_6270_(style.m_131152_(formats));
    }

    /** Adds a format. */
    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131157_(format));
    }

    @Override
    public String toString() {
        // Minecraft's toString gives a debug form listing contents, siblings and style; here it
        // returns the plain getString() text.
        return getString();
    }
}
