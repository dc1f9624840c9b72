package net.mcreator.voidcentury.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Smoothly tracks numeric values to achieve exponential smoothing effects.
 * Moves current values toward target values over time based on frame interval.
 */
public final class SmoothedValues {
    private static final float SMOOTHING_FACTOR = 0.2F;
    private static final Map<String, Float> values = new HashMap<>();
    private static final Map<String, Long> frameNanosByKey = new HashMap<>();
    /**
     * Holds the previous frame time of the key being smoothed; loaded from and saved back to the
     * per-key map around each call, so every key sees its own frame interval.
     */
    private static long lastFrameNanos = 0L;

    private SmoothedValues() {
    }

    /**
     * Moves the stored value for the key toward the target value. The first call
     * for a key returns the target directly. The frame interval determines smoothing speed.
     *
     * @param key the smoothing key
     * @param target the target value to reach
     * @return the smoothed value
     */
    public static float smooth(String key, float target) {
        Float current = values.get(key);
        if (current == null) {
            values.put(key, target);
            return target;
        }

        lastFrameNanos = frameNanosByKey.getOrDefault(key, 0L);
        float factor = computeFrameFactor();
        frameNanosByKey.put(key, lastFrameNanos);
        float next = current + (target - current) * factor;
        // Jumps onto the target when within 0.001, so the value actually arrives instead of
        // approaching it forever.
        if (Math.abs(target - next) < 0.001F) {
            next = target;
        }
        values.put(key, next);
        return next;
    }

    /**
     * Computes the frame-independent smoothing factor based on time elapsed since the last call.
     */
    private static float computeFrameFactor() {
        long now = System.nanoTime();
        long last = lastFrameNanos;
        lastFrameNanos = now;
        if (last == 0L) {
            return SMOOTHING_FACTOR;
        }

        // Gaps are capped at 0.25 s so a stall does not jump in one step. At 60 fps the factor is
        // about 0.2; below 12 fps it caps at 1.0, snapping to the target.
        float elapsedSeconds = Math.min(0.25F, (float) (now - last) / 1_000_000_000F);
        return Math.min(1.0F, SMOOTHING_FACTOR * elapsedSeconds * 60.0F);
    }
}
