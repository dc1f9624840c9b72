// Stand-in for net.minecraft.nbt.LongArrayTag (written from the mod's callers): a long array tag.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public LongArrayTag(java.util.List<? extends Number> values) {
        this.data = new long[values.size()];
        for (int i = 0; i < data.length; i++)
            data[i] = values.get(i).longValue();
    }

    public long[] getAsLongArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public Tag copy() {
        return new LongArrayTag(Arrays.copyOf(data, data.length));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++)
            sb.append(i == 0 ? "" : ",").append(data[i]);
        return sb.append(']').toString();
    }
}
