// Stand-in for net.minecraft.nbt.NbtIo (written from the mod's callers): reads and writes the binary
// NBT format (a type byte, a modified-UTF-8 name, then the payload; compounds end with a 0 byte,
// lists give their element type and length, strings are modified UTF-8, numbers big-endian).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    private static final int MAX_DEPTH = 512;

    /** read: the root compound of uncompressed binary NBT. */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type == Tag.TAG_END)
            throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        Tag tag = readPayload(in, type, 0);
        if (!(tag instanceof CompoundTag compound))
            throw new IOException("Root tag must be a named compound tag");
        return compound;
    }

    /** Writes the compound as the unnamed root of uncompressed binary NBT (what m_128928_ reads). */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(out, tag);
    }

    private static Tag readPayload(DataInput in, byte type, int depth) throws IOException {
        if (depth > MAX_DEPTH)
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        switch (type) {
        case Tag.TAG_BYTE:
            return ByteTag.valueOf(in.readByte());
        case Tag.TAG_SHORT:
            return ShortTag.valueOf(in.readShort());
        case Tag.TAG_INT:
            return IntTag.valueOf(in.readInt());
        case Tag.TAG_LONG:
            return LongTag.valueOf(in.readLong());
        case Tag.TAG_FLOAT:
            return FloatTag.valueOf(in.readFloat());
        case Tag.TAG_DOUBLE:
            return DoubleTag.valueOf(in.readDouble());
        case Tag.TAG_BYTE_ARRAY: {
            byte[] data = new byte[length(in)];
            in.readFully(data);
            return new ByteArrayTag(data);
        }
        case Tag.TAG_STRING:
            return StringTag.valueOf(in.readUTF());
        case Tag.TAG_LIST: {
            byte elementType = in.readByte();
            int size = length(in);
            if (elementType == Tag.TAG_END && size > 0)
                throw new IOException("Missing type on ListTag");
            ListTag list = new ListTag();
            for (int i = 0; i < size; i++)
                list.add(readPayload(in, elementType, depth + 1));
            return list;
        }
        case Tag.TAG_COMPOUND: {
            CompoundTag compound = new CompoundTag();
            for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                String name = in.readUTF();
                compound.m_128365_(name, readPayload(in, t, depth + 1));
            }
            return compound;
        }
        case Tag.TAG_INT_ARRAY: {
            int[] data = new int[length(in)];
            for (int i = 0; i < data.length; i++)
                data[i] = in.readInt();
            return new IntArrayTag(data);
        }
        case Tag.TAG_LONG_ARRAY: {
            long[] data = new long[length(in)];
            for (int i = 0; i < data.length; i++)
                data[i] = in.readLong();
            return new LongArrayTag(data);
        }
        default:
            throw new IOException("Invalid tag id: " + type);
        }
    }

    private static int length(DataInput in) throws IOException {
        int length = in.readInt();
        if (length < 0)
            throw new IOException("Negative length " + length);
        return length;
    }

    private static void writePayload(DataOutput out, Tag tag) throws IOException {
        if (tag instanceof NumericTag n) {
            switch (tag.getId()) {
            case Tag.TAG_BYTE -> out.writeByte(n.getAsByte());
            case Tag.TAG_SHORT -> out.writeShort(n.getAsShort());
            case Tag.TAG_INT -> out.writeInt(n.getAsInt());
            case Tag.TAG_LONG -> out.writeLong(n.getAsLong());
            case Tag.TAG_FLOAT -> out.writeFloat(n.getAsFloat());
            default -> out.writeDouble(n.getAsDouble());
            }
        } else if (tag instanceof ByteArrayTag a) {
            out.writeInt(a.size());
            out.write(a.getAsByteArray());
        } else if (tag instanceof StringTag s) {
            out.writeUTF(s.getAsString());
        } else if (tag instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? Tag.TAG_END : list.getElementType());
            out.writeInt(list.size());
            for (Tag element : list)
                writePayload(out, element);
        } else if (tag instanceof CompoundTag compound) {
            for (String key : compound.m_128431_()) {
                Tag value = compound.get(key);
                out.writeByte(value.getId());
                out.writeUTF(key);
                writePayload(out, value);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag instanceof IntArrayTag a) {
            out.writeInt(a.size());
            for (int v : a.getAsIntArray())
                out.writeInt(v);
        } else if (tag instanceof LongArrayTag a) {
            out.writeInt(a.size());
            for (long v : a.getAsLongArray())
                out.writeLong(v);
        } else {
            throw new IOException("Can't write tag " + tag);
        }
    }
}
