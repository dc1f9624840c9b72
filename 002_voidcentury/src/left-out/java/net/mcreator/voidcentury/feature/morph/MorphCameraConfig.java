package net.mcreator.voidcentury.feature.morph;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Camera calibration for the transformed form.
 *
 * <p>The eye height is the model's height times {@code ratio} plus
 * {@code offset}, capped at {@link #MAX_EYE_HEIGHT}; {@code pullback} says how
 * far back the camera goes.
 *
 * <p>It is persisted in a {@code .properties} file in the config folder.
 */
public final class MorphCameraConfig {

    /** Ratio applied to the model's height. */
    public static final float DEFAULT_RATIO = 1.0f;

    /** Former default ratio, replaced when an old file is upgraded. */
    private static final float LEGACY_RATIO = 0.9f;

    /** Files older than this have the legacy ratio reset. */
    private static final int VERSION = 2;

    public static final float MIN_RATIO = 0.1f;
    public static final float MAX_RATIO = 1.5f;

    /** Fine adjustment added to the eye height. */
    public static final float DEFAULT_OFFSET = 0.0f;
    public static final float MIN_OFFSET = -4.0f;
    public static final float MAX_OFFSET = 8.0f;

    /** How far back the camera is pulled. */
    public static final float DEFAULT_PULLBACK = 1.6f;
    public static final float MIN_PULLBACK = 0.0f;
    public static final float MAX_PULLBACK = 4.0f;

    /** Upper limit for the eye height. */
    public static final float MAX_EYE_HEIGHT = 20.0f;

    /**
     * Held only after clamping, through the setters or the defaults.
     */
    private static float ratio = DEFAULT_RATIO;
    private static float offset = DEFAULT_OFFSET;
    private static float pullback = DEFAULT_PULLBACK;
    private static boolean loaded;

    private MorphCameraConfig() {
    }

    public static float ratio() {
        load();
        return ratio;
    }

    public static float offset() {
        load();
        return offset;
    }

    public static float pullback() {
        load();
        return pullback;
    }

    /**
     * Setting a value does not save it; call save to keep it.
     */
    public static void setRatio(float value) {
        ratio = clamp(value, MIN_RATIO, MAX_RATIO);
    }

    public static void setOffset(float value) {
        offset = clamp(value, MIN_OFFSET, MAX_OFFSET);
    }

    public static void setPullback(float value) {
        pullback = clamp(value, MIN_PULLBACK, MAX_PULLBACK);
    }

    /** Restores the ratio, the fine adjustment and the pullback to their defaults. */
    public static void reset() {
        ratio = DEFAULT_RATIO;
        offset = DEFAULT_OFFSET;
        pullback = DEFAULT_PULLBACK;
    }

    /**
     * The eye height for a form.
     *
     * @param modelHeight the model's height; {@code NaN} passes through.
     * @return {@code modelHeight * ratio + offset}, capped at {@link #MAX_EYE_HEIGHT}.
     */
    public static float eyeHeightFor(float modelHeight) {
        if (Float.isNaN(modelHeight)) return Float.NaN;

        load();
        // For example a height of 3 with ratio 1.0 and offset 0.5 gives 3.5; a height of 25 gives
        // the cap of 20.
        return Math.min(modelHeight * ratio + offset, MAX_EYE_HEIGHT);
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("voidcentury-camera.properties");
    }

    /**
     * Runs once: the flag is set before reading, so a missing or broken file is not read again and
     * the defaults stay.
     */
    private static synchronized void load() {
        if (loaded) return;
        loaded = true;

        Path path = file();
        if (!Files.exists(path)) return;

        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            properties.load(in);
            // Values pass through the setters, so values from the file are clamped and NaN becomes
            // the minimum.
            setRatio(read(properties, "ratio", DEFAULT_RATIO));
            setOffset(read(properties, "offset", DEFAULT_OFFSET));
            setPullback(read(properties, "pullback", DEFAULT_PULLBACK));

            // A file with no version key counts as version 1.
            if (read(properties, "version", 1f) < VERSION) {
                // Older file: drop the legacy ratio and rewrite it in the current version.
                if (ratio == LEGACY_RATIO) ratio = DEFAULT_RATIO;
                // Rewrites the file with version 2, so the upgrade happens only once.
                save();
            }
        } catch (IOException | RuntimeException e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui ler {}: {}", path.getFileName(), e.toString());
        }
    }

    public static void save() {
        Properties properties = new Properties();
        properties.setProperty("ratio", Float.toString(ratio));
        properties.setProperty("offset", Float.toString(offset));
        properties.setProperty("pullback", Float.toString(pullback));
        properties.setProperty("version", Integer.toString(VERSION));

        try (OutputStream out = Files.newOutputStream(file())) {
            // Properties.store writes it as ISO-8859-1 with escapes, so non-ASCII text stays
            // readable on load.
            properties.store(out, "Camera da forma transformada — Mine Piece Void Century");
        } catch (IOException e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui gravar {}: {}", file().getFileName(), e.toString());
        }
    }

    private static float read(Properties properties, String key, float fallback) {
        try {
            String value = properties.getProperty(key);
            return value == null ? fallback : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float clamp(float value, float min, float max) {
        // NaN would pass through min and max, so it is mapped to the lower bound.
        if (Float.isNaN(value)) return min;
        return Math.max(min, Math.min(max, value));
    }
}
