// Stand-in for net.minecraft.world.level.border.WorldBorder: the level's edge (plain: the default size, centred on 0, 0).
package net.minecraft.world.level.border;

public class WorldBorder {
    private final double halfSize = 2.9999984E7;

    /** Whether the column lies inside the border. */
    public boolean m_156093_(double x, double z) {
        return Math.abs(x) < halfSize && Math.abs(z) < halfSize;
    }
}
