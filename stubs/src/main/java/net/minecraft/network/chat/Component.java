// Stand-in for net.minecraft.network.chat.Component: a chat text, literal or translatable (key plus args), with style and siblings.
// getString renders literal text as is and a translatable text as its key followed by its args, so messages print readably.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** The style of this part. */
    Style m_7383_();

    /** The parts appended to this one. */
    List<Component> m_7360_();

    /** This part's own contents, without siblings (getContents). */
    ComponentContents m_214077_();

    /** A mutable deep copy. */
    default MutableComponent m_6881_() {
        return MutableComponent.copyOf(this);
    }

    /** A mutable copy of this part's text and siblings without style. */
    default MutableComponent m_6879_() {
        // Minecraft's plainCopy builds a new text from this part's contents alone and drops the
        // siblings, but this copy keeps the deep-copied siblings and clears only the style.
        MutableComponent copy = m_6881_();
        copy.m_6270_(Style.f_131099_);
        return copy;
    }

    @Override
    default String getString() {
        // Minecraft renders a translatable text through the current language, but here it prints
        // the key and its args joined by spaces, as TranslatableContents.text() builds it.
        StringBuilder builder = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_())
            builder.append(sibling.getString());
        return builder.toString();
    }

    /** The text cut to at most {@code max} characters. */
    default String m_130668_(int max) {
        String s = getString();
        return s.length() <= max ? s : s.substring(0, max);
    }

    /** Literal text. */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    /** A translatable text with no args. */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    /** A translatable text with args. */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    /** An empty text. */
    static MutableComponent m_237119_() {
        return MutableComponent.literal("");
    }

    /** A literal text, or empty for null. */
    static Component m_130674_(String text) {
        return text == null ? m_237119_() : m_237113_(text);
    }

    /** The JSON form of components: a string, {"text": ...} or {"translate": ..., "with": [...]}, or an array of those. */
    class Serializer {
        public static MutableComponent m_130701_(String json) {
            return json == null ? null : of(com.google.gson.JsonParser.parseString(json));
        }

        private static MutableComponent of(com.google.gson.JsonElement e) {
            if (e.isJsonPrimitive())
                return Component.m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent all = Component.m_237119_();
                for (com.google.gson.JsonElement part : e.getAsJsonArray())
                    all.m_7220_(of(part));
                return all;
            }
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.has("translate")) {
                java.util.List<Object> args = new java.util.ArrayList<>();
                if (o.has("with"))
                    for (com.google.gson.JsonElement arg : o.getAsJsonArray("with"))
                        args.add(of(arg));
                return Component.m_237110_(o.get("translate").getAsString(), args.toArray());
            }
            // This reader ignores "extra", colour and format fields, which Minecraft's serializer
            // reads into siblings and style.
            return Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
        }
    }
}
