// Stand-in for net.minecraft.network.FriendlyByteBuf (written from the mod's callers): a working
// growable byte buffer. Values are written as bytes and read back in the same order; reading past
// the written bytes, or a string over its limit, fails as a network decode would.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    /** The default length limit of a string. */
    public static final int MAX_STRING_LENGTH = 32767;

    private byte[] bytes;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
        this(new byte[64], 0);
    }

    /** A buffer holding the given bytes, ready to read. */
    public FriendlyByteBuf(byte[] data) {
        this(Arrays.copyOf(data, Math.max(data.length, 1)), data.length);
    }

    private FriendlyByteBuf(byte[] bytes, int writerIndex) {
        this.bytes = bytes;
        this.writerIndex = writerIndex;
    }

    // ---- plain byte-buffer calls ----

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public boolean isReadable() {
        return readableBytes() > 0;
    }

    public int readerIndex() {
        return readerIndex;
    }

    public int writerIndex() {
        return writerIndex;
    }

    /** The written bytes not yet read. */
    public byte[] array() {
        // Returns a copy of only the unread bytes, unlike Netty's array(), which returns the whole
        // backing array itself, so writes to the result never reach this buffer.
        return Arrays.copyOfRange(bytes, readerIndex, writerIndex);
    }

    private void ensure(int more) {
        if (writerIndex + more > bytes.length)
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + more));
    }

    private void need(int n) {
        if (readableBytes() < n)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
    }

    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        need(1);
        return bytes[readerIndex++];
    }

    public short readUnsignedByte() {
        return (short) (readByte() & 0xFF);
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeShort(int value) {
        writeByte(value >> 8);
        return writeByte(value);
    }

    public short readShort() {
        return (short) ((readUnsignedByte() << 8) | readUnsignedByte());
    }

    public FriendlyByteBuf writeInt(int value) {
        writeShort(value >> 16);
        return writeShort(value);
    }

    public int readInt() {
        return (readShort() & 0xFFFF) << 16 | (readShort() & 0xFFFF);
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | (readInt() & 0xFFFFFFFFL);
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public FriendlyByteBuf writeBytes(byte[] src) {
        ensure(src.length);
        System.arraycopy(src, 0, bytes, writerIndex, src.length);
        writerIndex += src.length;
        return this;
    }

    public FriendlyByteBuf readBytes(byte[] dst) {
        need(dst.length);
        System.arraycopy(bytes, readerIndex, dst, 0, dst.length);
        readerIndex += dst.length;
        return this;
    }

    // ---- Minecraft's calls ----

    /** writeVarInt: 7 bits a byte, low bits first. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0;; shift += 7) {
            if (shift >= 35)
                throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
    }

    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    /** readVarLong */
    public long m_130258_() {
        long value = 0;
        for (int shift = 0;; shift += 7) {
            if (shift >= 70)
                throw new IllegalStateException("VarLong too big");
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
    }

    /** writeUtf with a limit in characters: a VarInt byte length, then UTF-8. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Both size checks here throw IllegalArgumentException, while Minecraft's writeUtf throws
        // Netty's EncoderException, so code that catches that type will not see these.
        if (text.length() > maxLength)
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        if (utf.length > maxLength * 3)
            throw new IllegalArgumentException("String too big (was " + utf.length + " bytes encoded, max " + maxLength * 3 + ")");
        m_130130_(utf.length);
        return writeBytes(utf);
    }

    /** writeUtf with the default limit. */
    public FriendlyByteBuf writeUtf(String text) {
        return m_130072_(text, MAX_STRING_LENGTH);
    }

    /** readUtf with a limit in characters. */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        // These checks throw IllegalStateException, while Minecraft's readUtf throws Netty's
        // DecoderException.
        if (length > maxLength * 3)
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length < 0)
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        byte[] utf = new byte[length];
        readBytes(utf);
        String text = new String(utf, StandardCharsets.UTF_8);
        if (text.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        return text;
    }

    /** readUtf with the default limit. */
    public String readUtf() {
        return m_130136_(MAX_STRING_LENGTH);
    }

    /** writeUUID: two longs. */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(readLong(), readLong());
    }

    /** writeEnum: the ordinal as a VarInt. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        int ordinal = m_130242_();
        T[] values = type.getEnumConstants();
        // An out-of-range ordinal throws IllegalStateException here, while Minecraft indexes the
        // constants directly and fails with ArrayIndexOutOfBoundsException.
        if (ordinal < 0 || ordinal >= values.length)
            throw new IllegalStateException("Bad ordinal " + ordinal + " for " + type.getName());
        return values[ordinal];
    }

    /** writeResourceLocation: its text form. */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return writeUtf(location.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130136_(MAX_STRING_LENGTH));
    }

    /** writeBlockPos: the position packed in a long. */
    public FriendlyByteBuf m_130064_(net.minecraft.core.BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    /** readBlockPos */
    public net.minecraft.core.BlockPos m_130135_() {
        return net.minecraft.core.BlockPos.m_122022_(readLong());
    }
}
