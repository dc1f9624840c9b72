// Stand-in for net.minecraft.nbt.ByteArrayTag (written from the mod's callers): a byte array tag.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public ByteArrayTag(java.util.List<? extends Number> values) {
        this.data = new byte[values.size()];
        for (int i = 0; i < data.length; i++)
            data[i] = values.get(i).byteValue();
    }

    public byte[] getAsByteArray() {
        return data;
    }

    /** getAsByteArray (SRG). */
    public byte[] m_128227_() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public Tag copy() {
        return new ByteArrayTag(Arrays.copyOf(data, data.length));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++)
            sb.append(i == 0 ? "" : ",").append(data[i]);
        return sb.append(']').toString();
    }
}
