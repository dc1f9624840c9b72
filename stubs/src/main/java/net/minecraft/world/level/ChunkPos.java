// Stand-in for net.minecraft.world.level.ChunkPos (written from the mod's callers).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public ChunkPos(long packed) {
        this(m_45592_(packed), m_45602_(packed));
    }

    /** Packs the chunk coordinates into one long: x in the low 32 bits, z in the high ones. */
    public static long m_45589_(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    public long m_45588_() {
        return m_45589_(f_45578_, f_45579_);
    }

    public static int m_45592_(long packed) {
        return (int) (packed & 0xFFFFFFFFL);
    }

    public static int m_45602_(long packed) {
        return (int) (packed >>> 32 & 0xFFFFFFFFL);
    }

    /** First block X of the chunk. */
    public int m_45604_() {
        return f_45578_ << 4;
    }

    public int m_45605_() {
        return f_45579_ << 4;
    }

    /** The largest block x of the chunk. */
    public int m_45608_() {
        return m_45604_() + 15;
    }

    /** The largest block z of the chunk. */
    public int m_45609_() {
        return m_45605_() + 15;
    }

    public int getMaxBlockX() {
        return (f_45578_ << 4) + 15;
    }

    public int getMaxBlockZ() {
        return (f_45579_ << 4) + 15;
    }

    public BlockPos getMiddleBlockPosition(int y) {
        return new BlockPos(m_45604_() + 8, y, m_45605_() + 8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        // A plain 31-based hash, not Minecraft's, so hashed collections of chunk positions may
        // iterate in another order.
        return 31 * f_45578_ + f_45579_;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
