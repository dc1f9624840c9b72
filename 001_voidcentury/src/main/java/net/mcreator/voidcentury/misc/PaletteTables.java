/*
 * Holds only static data plus one selector method: float tables indexed by archetype or style,
 * bit-flag constants, a size choice and packed RGB ints. profileTable has three archetypes with 4,
 * 5 and 3 layers of 8 floats each, and colorTable has one {r, g, b} row per archetype, so the same
 * index reaches both. layoutTable has six styles holding 3, 3, 6, 3, 6 and 5 entries of 16 floats,
 * so callers must bound an entry index by that style's own length rather than a fixed count.
 * paletteColors packs red, green and blue into the low 24 bits with no alpha byte.
 */
package net.mcreator.voidcentury.misc;

/**
 * Constant float tables, bit flag values and colours.
 */
public final class PaletteTables {

    /**
     * The private constructor stops instances, since every member is static.
     */
    private PaletteTables() {
    }

    /**
     * profileTable[archetypeIndex][layer] = 8 floats per layer.
     */
    public static final float[][][] profileTable = {
            {
                    {2.6f, 3.5f, 3.4f, -6.2f, -0.8f, 0.1f, 0.0f, 1.25f},
                    {2.1f, 3.5f, 0.0f, 0.0f, 0.0f, 0.22f, 0.0f, -0.5f},
                    {1.6f, 3.0f, 0.0f, 0.0f, 0.0f, 0.22f, 0.0f, -0.5f},
                    {1.0f, 2.5f, 0.0f, 0.0f, 0.0f, 0.22f, 0.0f, -0.5f},
            },
            {
                    {2.2f, 3.25f, 2.7f, -7.6f, -2.7f, 0.21f, 0.0f, 0.21f},
                    {1.9f, 3.25f, 0.0f, 0.0f, 0.0f, -0.12f, 0.0f, -0.09f},
                    {1.6f, 3.25f, 0.0f, 0.0f, 0.0f, -0.14f, 0.0f, -0.09f},
                    {1.3f, 3.25f, 0.0f, 0.0f, 0.0f, -0.14f, 0.0f, -0.12f},
                    {0.9f, 3.25f, 0.0f, 0.0f, 0.0f, -0.16f, 0.0f, -0.12f},
            },
            {
                    {2.6f, 3.0f, 3.6f, -6.0f, -1.5f, 0.0f, 0.0f, 1.45f},
                    {2.0f, 2.5f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, -0.6f},
                    {1.3f, 2.2f, 0.0f, 0.0f, 0.0f, 0.4f, 0.0f, -0.6f},
            },
    };

    /**
     * colorTable[archetypeIndex] = {r, g, b}.
     */
    public static final float[][] colorTable = {
            {1.0f, 0.92f, 0.78f},
            {0.3f, 0.29f, 0.33f},
            {1.0f, 0.92f, 0.78f},
    };

    // ---------------------------------------------------------------
    // Flag constants
    // ---------------------------------------------------------------

    public static final int FLAG_NONE = 0;
    /**
     * The flags are single bits meant to be OR-ed together. Bit 1 (value 2) is not assigned here,
     * so the defined values are 1, 4, 8, 16 and 32. For example, FLAG_ONE | FLAG_EIGHT gives 9,
     * and a flag is tested with (flags & FLAG_EIGHT) != 0.
     */
    public static final int FLAG_ONE = 1 << 0;
    public static final int FLAG_FOUR = 1 << 2;
    public static final int FLAG_EIGHT = 1 << 3;
    public static final int FLAG_SIXTEEN = 1 << 4;
    /**
     * This is the highest defined bit, so every flag fits in the low six bits. OR-ing all five
     * gives 1 + 4 + 8 + 16 + 32 = 61, and FLAG_NONE (0) sets none of them.
     */
    public static final int FLAG_THIRTYTWO = 1 << 5;

    // ---------------------------------------------------------------
    // Layout tables
    // ---------------------------------------------------------------

    /**
     * layoutTable[styleIndex] = list of entries of 16 floats each.
     */
    public static final float[][][] layoutTable = {
            {
                    {-1.0f, 0.0f, 0.0f, -1.5f, -3.0f, -0.5f, 3.0f, 3.0f, 1.0f, -3.0f, -7.5f, 0.5f, 0.0f, 0.0f, -0.3f, 1.0f},
                    {-1.0f, 8.0f, 0.0f, -1.5f, -3.0f, -0.5f, 3.0f, 3.0f, 1.0f, 3.0f, -7.5f, 0.5f, 0.0f, 0.0f, 0.3f, 1.0f},
                    {-2.0f, 0.0f, 8.0f, -1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 7.0f, 0.0f, 10.5f, 1.5f, -0.55f, 0.0f, 0.0f, 4.0f},
            },
            {
                    {-1.0f, 0.0f, 0.0f, -1.0f, -7.0f, -0.5f, 2.0f, 7.0f, 1.0f, -2.0f, -7.5f, 0.5f, -0.15f, 0.0f, -0.12f, 1.0f},
                    {-1.0f, 8.0f, 0.0f, -1.0f, -7.0f, -0.5f, 2.0f, 7.0f, 1.0f, 2.0f, -7.5f, 0.5f, -0.15f, 0.0f, 0.12f, 1.0f},
                    {-2.0f, 0.0f, 10.0f, -1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 3.0f, 0.0f, 10.5f, 2.0f, 0.0f, 0.0f, 0.0f, 36.0f},
            },
            {
                    {-1.0f, 0.0f, 0.0f, -1.5f, -2.0f, -0.5f, 3.0f, 2.0f, 1.0f, -2.8f, -7.5f, -0.5f, 0.0f, 0.0f, -0.2f, 1.0f},
                    {-1.0f, 8.0f, 0.0f, -1.5f, -2.0f, -0.5f, 3.0f, 2.0f, 1.0f, 2.8f, -7.5f, -0.5f, 0.0f, 0.0f, 0.2f, 1.0f},
                    {0.0f, 16.0f, 0.0f, -0.5f, -1.5f, -0.5f, 1.0f, 1.5f, 1.0f, 0.0f, -2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {1.0f, 20.0f, 0.0f, -0.5f, -1.5f, -0.5f, 1.0f, 1.5f, 1.0f, 0.0f, -2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {-2.0f, 0.0f, 8.0f, -0.75f, -0.75f, 0.0f, 1.5f, 1.5f, 6.0f, 0.0f, 10.5f, 1.8f, 0.5f, 0.0f, 0.0f, 4.0f},
                    {4.0f, 0.0f, 16.0f, -0.75f, -0.75f, 0.0f, 1.5f, 1.5f, 5.0f, 0.0f, 0.0f, 6.0f, 0.7f, 0.0f, 0.0f, 0.0f},
            },
            {
                    {-1.0f, 0.0f, 0.0f, -1.5f, 0.0f, -0.5f, 3.0f, 4.0f, 1.0f, -4.2f, -7.0f, 0.0f, 0.0f, 0.0f, 0.25f, 16.0f},
                    {-1.0f, 8.0f, 0.0f, -1.5f, 0.0f, -0.5f, 3.0f, 4.0f, 1.0f, 4.2f, -7.0f, 0.0f, 0.0f, 0.0f, -0.25f, 16.0f},
                    {-2.0f, 0.0f, 8.0f, -1.0f, -1.0f, 0.0f, 2.0f, 2.0f, 5.0f, 0.0f, 10.5f, 1.8f, 0.9f, 0.0f, 0.0f, 4.0f},
            },
            {
                    {-1.0f, 0.0f, 0.0f, -1.5f, -3.0f, -0.5f, 3.0f, 3.0f, 1.0f, -2.6f, -7.5f, 0.0f, 0.0f, 0.0f, -0.25f, 1.0f},
                    {-1.0f, 8.0f, 0.0f, -1.5f, -3.0f, -0.5f, 3.0f, 3.0f, 1.0f, 2.6f, -7.5f, 0.0f, 0.0f, 0.0f, 0.25f, 1.0f},
                    {0.0f, 16.0f, 0.0f, -0.75f, -1.5f, -0.5f, 1.5f, 1.5f, 1.0f, 0.0f, -3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 16.0f},
                    {1.0f, 22.0f, 0.0f, -0.75f, -1.5f, -0.5f, 1.5f, 1.5f, 1.0f, 0.0f, -3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 16.0f},
                    {-2.0f, 0.0f, 6.0f, -2.0f, -2.0f, 0.0f, 4.0f, 4.0f, 5.0f, 0.0f, 10.5f, 1.5f, -0.5f, 0.0f, 0.0f, 4.0f},
                    {4.0f, 20.0f, 6.0f, -1.75f, -1.75f, 0.0f, 3.5f, 3.5f, 4.0f, 0.0f, 0.0f, 5.0f, 0.5f, 0.0f, 0.0f, 32.0f},
            },
            {
                    {-1.0f, 0.0f, 0.0f, -2.0f, -4.0f, -0.5f, 4.0f, 4.0f, 1.0f, -3.2f, -7.5f, 0.0f, 0.0f, 0.0f, -0.35f, 1.0f},
                    {-1.0f, 10.0f, 0.0f, -2.0f, -4.0f, -0.5f, 4.0f, 4.0f, 1.0f, 3.2f, -7.5f, 0.0f, 0.0f, 0.0f, 0.35f, 1.0f},
                    {-2.0f, 0.0f, 6.0f, -0.5f, -0.5f, 0.0f, 1.0f, 1.0f, 6.0f, 0.0f, 11.0f, 1.8f, -0.3f, 0.0f, 0.0f, 12.0f},
                    {2.0f, 0.0f, 14.0f, -0.5f, -0.5f, 0.0f, 1.0f, 1.0f, 6.0f, 0.0f, 0.0f, 6.0f, 0.5f, 0.0f, 0.0f, 8.0f},
                    {3.0f, 0.0f, 22.0f, -0.5f, -0.5f, 0.0f, 1.0f, 1.0f, 4.0f, 0.0f, 0.0f, 6.0f, 0.5f, 0.0f, 0.0f, 8.0f},
            },
    };

    /**
     * Returns 32 for selector 0, otherwise 64.
     */
    public static int sizeFor(int selector) {
        // Only an exact 0 selects 32. Every other value, including negatives, gives 64, so
        // sizeFor(1) and sizeFor(-1) both return 64.
        return selector == 0 ? 32 : 64;
    }

    /**
     * RGB colours.
     */
    public static final int[] paletteColors = {
            0xC8894A,
            0xE8E4DE,
            0xD98A3A,
            0x8A5A34,
            0xD8762E,
            0x9A9A9E
    };
}
