// Stand-in for net.minecraft.nbt.StringTag: an immutable text tag.
package net.minecraft.nbt;

import java.util.Objects;

public class StringTag implements Tag {
    private final String value;

    public StringTag(String value) {
        this.value = Objects.requireNonNull(value, "Null string not allowed");
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    /** valueOf (SRG). */
    public static StringTag m_129297_(String value) {
        return valueOf(value);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Always wraps in double quotes, whereas Minecraft uses single quotes when a double quote
        // comes first in the text.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
