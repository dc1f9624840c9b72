// Stand-in for net.minecraft.world.level.material.MapColor (written from the mod's callers).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283825_ = new MapColor(0, 0x8F7748);
    public static final MapColor f_283913_ = new MapColor(3, 0x8F7748);
    public static final MapColor f_283889_ = new MapColor(2, 0);
    public static final MapColor f_283947_ = new MapColor(1, 0x707070);
    public static final MapColor f_283906_ = new MapColor(29, 0x191919);
    public static final MapColor f_283811_ = new MapColor(8, 0xFFFFFF);
    public static final MapColor f_283927_ = new MapColor(30, 0);

    /** NONE: no colour on a map. */
    public static final MapColor f_283808_ = new MapColor(0, 0);

    /** How bright a map pixel is drawn. */
    public enum Brightness {
        /**
         * The game also has LOWEST, which this enum lacks.
         */
        LOW, NORMAL, HIGH
    }

    private final int id;
    private final int color;

    private MapColor(int id, int color) {
        this.id = id;
        this.color = color;
    }

    /** calculateRGBColor: the stand-in draws every brightness as the colour itself, opaque. */
    public int m_284280_(Brightness brightness) {
        // The game multiplies each channel by a factor for the brightness, 255 for HIGH and less
        // for the others, so only HIGH gives the same result there.
        return 0xFF000000 | color;
    }
}
