package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The armament haki colour record: hue (degrees), saturation and brightness per weapon type, packed
 * three floats per type in WeaponType order. The local player's record is read from the Ryuo colour
 * setting ({@link RyuoColorConfig}) for the types it has and is rebuilt by {@link #reload()};
 * another player's record is the array synced through ClientSyncCache. The getters read the record
 * of the innermost {@link #whenBuffed} call, else the local one.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmamentStats {

    public enum WeaponType {
        CORE, SWORD, HAOSHOKU, HAOSHOKU_CORE, ARMAMENT, INFUSION
    }

    private static final int FIELDS = 3;
    private static final int LENGTH = WeaponType.values().length * FIELDS;
    /** The record given to the running whenBuffed call, if any. */
    private static final ThreadLocal<float[]> scoped = new ThreadLocal<>();
    private static float[] local;

    private ArmamentStats() {
    }

    /** The local player's record. The same array is returned until reload() builds a new one. */
    public static synchronized float[] getStats() {
        if (local == null)
            reload();
        return local;
    }

    /** Rebuilds the local record from the colour setting; a new array, so caches keyed on the old one miss. */
    public static synchronized void reload() {
        float[] stats = new float[LENGTH];
        for (WeaponType type : WeaponType.values()) {
            RyuoColorConfig.Part part = partOf(type);
            int at = type.ordinal() * FIELDS;
            if (part == null) {
                System.arraycopy(defaults(), at, stats, at, FIELDS);
                continue;
            }
            stats[at] = RyuoColorConfig.hue(part);
            stats[at + 1] = RyuoColorConfig.saturation(part);
            stats[at + 2] = RyuoColorConfig.brightness(part);
        }
        local = stats;
    }

    /** Runs {@code body} with the getters reading {@code stats}; a missing or short record reads as the defaults. */
    public static <T> T whenBuffed(float[] stats, Supplier<T> body) {
        float[] previous = scoped.get();
        scoped.set(stats != null && stats.length >= LENGTH ? stats : defaults());
        try {
            return body.get();
        } finally {
            scoped.set(previous);
        }
    }

    /** Hue in degrees. */
    public static float getBase(WeaponType type) {
        return read(type, 0);
    }

    /** Saturation; above 0 for a tinted sword (its default is 0). */
    public static float getBonus(WeaponType type) {
        return read(type, 1);
    }

    /** Brightness factor. */
    public static float getMultiplier(WeaponType type) {
        return read(type, 2);
    }

    /** The type's colour as 0xRRGGBB, saturation and brightness capped at 1 (as RyuoColorConfig.swatch shows a part). */
    public static int getColor(WeaponType type) {
        return RyuoTextures.hsbToRgb(getBase(type), Math.min(1F, getBonus(type)), Math.min(1F, getMultiplier(type)));
    }

    private static float read(WeaponType type, int field) {
        float[] stats = scoped.get();
        return (stats != null ? stats : getStats())[type.ordinal() * FIELDS + field];
    }

    /** The types that share a name with a part of the Ryuo colour setting read it; the others keep the defaults. */
    private static RyuoColorConfig.Part partOf(WeaponType type) {
        for (RyuoColorConfig.Part part : RyuoColorConfig.Part.values())
            if (part.name().equals(type.name()))
                return part;
        return null;
    }

    private static float[] defaults() {
        float[] stats = new float[LENGTH];
        for (WeaponType type : WeaponType.values()) {
            RyuoColorConfig.Part part = partOf(type);
            int at = type.ordinal() * FIELDS;
            stats[at] = part == null ? 0F : part.defaultHue;
            // HAOSHOKU_CORE starts unset (0, 0, 0), as 003's copy of the colour setting has it.
            stats[at + 1] = type == WeaponType.HAOSHOKU_CORE || part != null && RyuoColorConfig.absolute(part) ? 0F : RyuoColorConfig.DEFAULT_SATURATION;
            stats[at + 2] = type == WeaponType.HAOSHOKU_CORE ? 0F : RyuoColorConfig.DEFAULT_BRIGHTNESS;
        }
        return stats;
    }
}
