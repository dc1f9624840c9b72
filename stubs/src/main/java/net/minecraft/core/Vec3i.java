// Stand-in for net.minecraft.core.Vec3i (written from the mod's callers).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i f_123288_ = new Vec3i(0, 0, 0);

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    protected Vec3i setX(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i m_142448_(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i setZ(int z) {
        this.z = z;
        return this;
    }

    public Vec3i m_7918_(int dx, int dy, int dz) {
        return new Vec3i(x + dx, y + dy, z + dz);
    }

    public Vec3i m_121955_(Vec3i other) {
        return m_7918_(other.m_123341_(), other.m_123342_(), other.m_123343_());
    }

    public Vec3i m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public Vec3i m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    public Vec3i m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public Vec3i below(int n) {
        return m_7918_(0, -n, 0);
    }

    public Vec3i m_121945_(Direction direction) {
        return m_7918_(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public double m_123331_(Vec3i other) {
        double dx = x - other.m_123341_();
        double dy = y - other.m_123342_();
        double dz = z - other.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }

    /** Whether the squared distance to the other point is below the squared range. */
    public boolean m_123314_(Vec3i other, double range) {
        return m_123331_(other) < range * range;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.m_123341_() == x && v.m_123342_() == y && v.m_123343_() == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(Vec3i o) {
        if (y != o.m_123342_()) return Integer.compare(y, o.m_123342_());
        if (z != o.m_123343_()) return Integer.compare(z, o.m_123343_());
        return Integer.compare(x, o.m_123341_());
    }

    @Override
    public String toString() {
        // Minecraft formats this through MoreObjects.toStringHelper, giving text like Vec3i{x=1,
        // y=2, z=3}, not [1, 2, 3].
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
