// Stand-in for net.minecraft.nbt.ListTag (written from the mod's callers): a working list of tags
// that all share one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() {
        this(new ArrayList<>(), TAG_END);
    }

    private ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The type id of the elements (0 while empty and untyped). */
    public int getElementType() {
        return type;
    }

    @Override
    public ListTag copy() {
        List<Tag> copy = new ArrayList<>();
        for (Tag t : list)
            copy.add(t.copy());
        return new ListTag(copy, type);
    }

    private boolean accepts(Tag tag) {
        if (tag.getId() == TAG_END)
            return false;
        if (type == TAG_END || list.isEmpty()) {
            type = tag.getId();
            return true;
        }
        return type == tag.getId();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        if (!accepts(tag))
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        if (!accepts(tag))
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty())
            type = TAG_END;
        return old;
    }

    /** getCompound: the compound at the index, or a new empty one. */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int getInt(int index) {
        // Reads any numeric element here, whereas Minecraft's ListTag.getInt returns 0 unless the
        // element is an IntTag.
        return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag n ? n.getAsInt() : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        // Uses the Java list form "[a, b]", whereas Minecraft's printer leaves out the space after
        // each comma.
        return list.toString();
    }

    /** getString: the text at the index, or "" where there is none. */
    public String m_128778_(int index) {
        // A non-string element gives "" here, whereas Minecraft returns that element's text form.
        return index >= 0 && index < list.size() && list.get(index) instanceof StringTag t ? t.getAsString() : "";
    }
}
