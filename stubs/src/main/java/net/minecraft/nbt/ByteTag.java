// Stand-in for net.minecraft.nbt.ByteTag: an immutable byte tag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag valueOf(byte value) {
        // Builds a new tag on every call, whereas Minecraft returns a shared cached instance for
        // each of the 256 byte values.
        return new ByteTag(value);
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
