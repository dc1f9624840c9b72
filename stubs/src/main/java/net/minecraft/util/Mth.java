// Stand-in for net.minecraft.util.Mth (written from the mod's callers).
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
    private Mth() {
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static float m_14116_(float value) {
        return (float) Math.sqrt(value);
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** The angle brought into [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static double wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) wrapped -= 360.0;
        if (wrapped < -180.0) wrapped += 360.0;
        return wrapped;
    }

    /** A fixed scrambled number for the position (the same position always gives the same number). */
    public static long m_14057_(Vec3i pos) {
        // The mixing differs from the game's getSeed, so a position's number here differs from the
        // game's.
        return seed(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static long seed(int x, int y, int z) {
        long h = x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL ^ y * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }

    /** cos */
    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    /** sin */
    public static float m_14031_(float value) {
        // Exact here, as is m_14089_; the game's sin and cos read a lookup table, so their values
        // differ slightly.
        return (float) Math.sin(value);
    }

    /** atan2 */
    public static double m_14136_(double y, double x) {
        // Exact here; the game's atan2 is a table-based approximation.
        return Math.atan2(y, x);
    }

    /** wrapDegrees(double) */
    public static double m_14175_(double degrees) {
        return wrapDegrees(degrees);
    }

    /** abs */
    public static float m_14154_(float value) {
        return Math.abs(value);
    }
}
