// Stand-in for net.minecraft.nbt.Tag (written from the mod's callers): a named-binary-tag value.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    /** Pseudo type accepted by contains checks: any numeric tag. */
    int TAG_ANY_NUMERIC = 99;

    /** The type id of this tag. */
    byte getId();

    /** A deep copy (immutable tags may return themselves). */
    Tag copy();

    /** getAsString (SRG). */
    default String m_7916_() {
        return getAsString();
    }

    /** The value as text. */
    default String getAsString() {
        return toString();
    }
}
