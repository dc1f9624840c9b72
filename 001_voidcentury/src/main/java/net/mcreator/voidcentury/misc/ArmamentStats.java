/*
 * Holds the local player's armament colour record as a flat float array with three values per
 * weapon type, starting at index ordinal times three. The record is built lazily from the Ryuo
 * colour setting and rebuilt by reload. getColor and colorOf turn one type's triple into an RGB
 * int, and resolveColor does the same for another player's synced record using its first triple,
 * or falls back when there is none. getStats and reload are synchronized on the class, so a read
 * never overlaps a rebuild.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The armament haki colour record: hue (degrees), saturation and brightness per weapon type, packed
 * three floats per type in WeaponType order. The local player's record is read from the Ryuo colour
 * setting ({@link RyuoColorConfig}) for the types it has; it is synced to the other players through
 * ClientSyncCache.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmamentStats {

    public enum WeaponType {
        /**
         * The constant order is the record layout: reordering or inserting a constant shifts every
         * later triple, in local and synced records alike.
         */
        CORE, SWORD, HAOSHOKU, HAOSHOKU_CORE, ARMAMENT, INFUSION
    }

    /**
     * The three values are hue, saturation and brightness.
     */
    private static final int FIELDS = 3;
    private static float[] local;

    private ArmamentStats() {
    }

    /** The local player's record. The same array is returned until reload() builds a new one. */
    public static synchronized float[] getStats() {
        // The first call builds the record; later calls return that same array until reload
        // replaces it.
        if (local == null)
            reload();
        return local;
    }

    /**
     * Rebuilds the local record, a new array, so caches keyed on the old one miss. The types that
     * share a name with a part of the Ryuo colour setting read it; HAOSHOKU_CORE starts unset
     * (0, 0, 0), as 003's copy of that setting has it, and INFUSION at full saturation and
     * brightness like the setting's other parts.
     */
    public static synchronized void reload() {
        float[] stats = new float[WeaponType.values().length * FIELDS];
        for (WeaponType type : WeaponType.values()) {
            RyuoColorConfig.Part part = partOf(type);
            // For example, SWORD has ordinal 1, so it starts at index 3 and fills indexes 3 to 5.
            int at = type.ordinal() * FIELDS;
            boolean unset = type == WeaponType.HAOSHOKU_CORE;
            // A type with no matching part gets hue 0. HAOSHOKU_CORE then gets 0 for saturation
            // and brightness, and every other unmatched type gets the defaults.
            stats[at] = part == null ? 0F : RyuoColorConfig.hue(part);
            stats[at + 1] = part != null ? RyuoColorConfig.saturation(part) : unset ? 0F : RyuoColorConfig.DEFAULT_SATURATION;
            stats[at + 2] = part != null ? RyuoColorConfig.brightness(part) : unset ? 0F : RyuoColorConfig.DEFAULT_BRIGHTNESS;
        }
        // The field is assigned only after the array is filled, so getStats never returns a
        // half-built record.
        local = stats;
    }

    /** The type's local colour as 0xRRGGBB, saturation and brightness capped at 1 (as RyuoColorConfig.swatch shows a part). */
    public static int getColor(WeaponType type) {
        float[] stats = getStats();
        int at = type.ordinal() * FIELDS;
        // Only saturation and brightness are capped; hue goes to hsbToRgb as stored.
        return RyuoTextures.hsbToRgb(stats[at], Math.min(1F, stats[at + 1]), Math.min(1F, stats[at + 2]));
    }

    /** colorOf: the type's local colour (getColor). */
    public static int colorOf(WeaponType type) {
        return getColor(type);
    }

    /**
     * A player's colour from its synced record: the record's first (CORE) entry as 0xRRGGBB, capped as getColor
     * caps; the fallback while no record has come (ClientSyncCache.getFloats gives null).
     */
    public static int resolveColor(float[] record, java.util.function.Supplier<Integer> fallback) {
        // A record shorter than one triple, such as an empty array, also falls back.
        if (record == null || record.length < FIELDS)
            return fallback.get();
        // Only the CORE triple is read, whatever the record's other entries hold.
        return RyuoTextures.hsbToRgb(record[0], Math.min(1F, record[1]), Math.min(1F, record[2]));
    }

    private static RyuoColorConfig.Part partOf(WeaponType type) {
        // Matched by constant name, so renaming either enum breaks the link and that type drops to
        // the unset values.
        for (RyuoColorConfig.Part part : RyuoColorConfig.Part.values())
            if (part.name().equals(type.name()))
                return part;
        return null;
    }
}
