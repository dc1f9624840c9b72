// Stand-in for net.minecraft.nbt.CompoundTag (written from the mod's callers): a working string-keyed
// tag map. What is put reads back; a missing key (or one of another type) reads as 0, false, "",
// an empty array, or a new empty CompoundTag / ListTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    protected CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** A deep copy (SRG name of copy()). */
    public CompoundTag m_6426_() {
        return copy();
    }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copy = new HashMap<>();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return new CompoundTag(copy);
    }

    // ---- writing ----

    /** put: stores the tag under the key; returns the tag it replaced, or null. */
    public Tag m_128365_(String key, Tag value) {
        if (value == null)
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, FloatTag.valueOf(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    /** putBoolean: stored as a byte 1 or 0. */
    public void m_128379_(String key, boolean value) {
        tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0)));
    }

    /** putIntArray */
    public void m_128385_(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    /** putUUID: stored as an int array of four ints, most significant first. */
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits(), least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] { (int) (most >> 32), (int) most, (int) (least >> 32), (int) least }));
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    // ---- reading ----

    /** The raw tag under the key, or null. */
    public Tag get(String key) {
        return tags.get(key);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public int size() {
        return tags.size();
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    private byte getByte(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsByte();
    }

    /** getInt */
    public int m_128451_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsInt();
    }

    /** getLong */
    public long m_128454_(String key) {
        NumericTag n = number(key);
        return n == null ? 0L : n.getAsLong();
    }

    /** getFloat */
    public float m_128457_(String key) {
        NumericTag n = number(key);
        return n == null ? 0.0F : n.getAsFloat();
    }

    /** getDouble */
    public double m_128459_(String key) {
        NumericTag n = number(key);
        return n == null ? 0.0 : n.getAsDouble();
    }

    /** getBoolean: a non-zero number. */
    public boolean m_128471_(String key) {
        return getByte(key) != 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** getIntArray */
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
    }

    /** getLongArray */
    public long[] m_128467_(String key) {
        return tags.get(key) instanceof LongArrayTag t ? t.getAsLongArray() : new long[0];
    }

    /** getCompound: the stored compound, or a new empty one (not stored) when missing. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the stored list when its elements have the given type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType))
            return list;
        return new ListTag();
    }

    /** hasUUID: an int array of four ints is stored. */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.size() == 4;
    }

    /** getUUID: fails when no UUID is stored under the key. */
    public UUID m_128342_(String key) {
        if (!m_128403_(key))
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4 under key " + key);
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are written bare; Minecraft's printer wraps in quotes any key with characters other
        // than letters, digits and . _ + -.
        tags.keySet().stream().sorted().forEach(k -> sb.append(sb.length() == 1 ? "" : ",").append(k).append(':').append(tags.get(k)));
        return sb.append('}').toString();
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    /** getByte: 0 when missing or not a number. */
    public byte m_128445_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsByte();
    }

    /** contains(key, type): a tag of that type id under the key (99: any numeric tag). */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        int id = tag.getId();
        return id == type || (type == Tag.TAG_ANY_NUMERIC && id >= Tag.TAG_BYTE && id <= Tag.TAG_DOUBLE);
    }
}
