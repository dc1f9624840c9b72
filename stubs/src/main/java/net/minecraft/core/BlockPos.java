// Stand-in for net.minecraft.core.BlockPos (written from the mod's callers).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /** ZERO */
    public static final BlockPos f_121853_ = ZERO;

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** The block holding the given point. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public static BlockPos m_274446_(Position p) {
        return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    /** Packs x, y and z into one long (26 bits x, 26 bits z, 12 bits y). */
    public long m_121878_() {
        return pack(m_123341_(), m_123342_(), m_123343_());
    }

    public static long pack(int x, int y, int z) {
        long mask = (1L << XZ_BITS) - 1;
        return ((x & mask) << (XZ_BITS + Y_BITS)) | ((z & mask) << Y_BITS) | (y & ((1L << Y_BITS) - 1));
    }

    public static BlockPos m_122022_(long packed) {
        int x = (int) (packed << 0 >> (XZ_BITS + Y_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        int z = (int) (packed << XZ_BITS >> (XZ_BITS + Y_BITS));
        return new BlockPos(x, y, z);
    }

    /** Every position in the box between the two corners, both inclusive. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // Unlike Minecraft, whose betweenClosed hands out one reused MutableBlockPos that callers
        // must copy with immutable() before keeping it, this stub builds a full list of separate
        // positions up front. It also steps x fastest, then z, then y, while Minecraft steps x,
        // then y, then z. Code that keeps the yielded positions or depends on their order acts
        // differently against the real class.
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        List<BlockPos> all = new ArrayList<>();
        for (int y = y0; y <= y1; y++)
            for (int z = z0; z <= z1; z++)
                for (int x = x0; x <= x1; x++)
                    all.add(new BlockPos(x, y, z));
        return all;
    }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    @Override
    public BlockPos m_121955_(Vec3i other) {
        return m_7918_(other.m_123341_(), other.m_123342_(), other.m_123343_());
    }

    public BlockPos subtract(Vec3i other) {
        return m_7918_(-other.m_123341_(), -other.m_123342_(), -other.m_123343_());
    }

    @Override
    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    @Override
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    @Override
    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    @Override
    public BlockPos below(int n) {
        return m_7918_(0, -n, 0);
    }

    public BlockPos north() {
        return m_121945_(Direction.NORTH);
    }

    public BlockPos south() {
        return m_121945_(Direction.SOUTH);
    }

    public BlockPos west() {
        return m_121945_(Direction.WEST);
    }

    public BlockPos east() {
        return m_121945_(Direction.EAST);
    }

    @Override
    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public BlockPos relative(Direction direction, int n) {
        return m_7918_(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public BlockPos m_7949_() {
        return this;
    }

    /** mutable */
    public BlockPos.MutableBlockPos m_122032_() {
        return mutable();
    }

    /** below(n) */
    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    public BlockPos.MutableBlockPos mutable() {
        return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_());
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            this(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            setX(x);
            m_142448_(y);
            setZ(z);
            return this;
        }

        public MutableBlockPos setFloored(double x, double y, double z) {
            return m_122178_(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        }

        /** set from doubles, floored */
        public MutableBlockPos m_122169_(double x, double y, double z) {
            return setFloored(x, y, z);
        }

        public MutableBlockPos set(Vec3i v) {
            return m_122178_(v.m_123341_(), v.m_123342_(), v.m_123343_());
        }

        public MutableBlockPos move(Direction direction) {
            return move(direction.getStepX(), direction.getStepY(), direction.getStepZ());
        }

        /** move(dx, dy, dz) */
        public MutableBlockPos m_122184_(int dx, int dy, int dz) {
            return move(dx, dy, dz);
        }

        public MutableBlockPos move(int dx, int dy, int dz) {
            return m_122178_(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }

        @Override
        public MutableBlockPos setX(int x) {
            super.setX(x);
            return this;
        }

        @Override
        public MutableBlockPos m_142448_(int y) {
            super.m_142448_(y);
            return this;
        }

        @Override
        public MutableBlockPos setZ(int z) {
            super.setZ(z);
            return this;
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(this);
        }
    }

    /** The x of a packed position. */
    public static int m_121983_(long packed) {
        return m_122022_(packed).m_123341_();
    }

    /** The y of a packed position. */
    public static int m_122008_(long packed) {
        return m_122022_(packed).m_123342_();
    }

    /** The z of a packed position. */
    public static int m_122015_(long packed) {
        return m_122022_(packed).m_123343_();
    }

    /** asLong(x, y, z) */
    public static long m_121882_(int x, int y, int z) {
        return pack(x, y, z);
    }
}
