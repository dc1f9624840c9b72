/*
 * Keeps three camera values for the transformed form in static fields. They are loaded lazily from
 * a properties file the first time a getter or scaledDistance runs. Setters only clamp into range
 * and change memory; nothing reaches the file until save is called. Reading happens at most once
 * per run, even when the file is missing or unreadable. A file whose version is below
 * CONFIG_VERSION triggers a one-time ratio migration and a rewrite.
 */
package net.mcreator.voidcentury.ability;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Ajustes de camera e distancia da forma transformada, lidos e gravados em
 * {@code voidcentury-camera.properties} na pasta de config.
 */
public final class CameraSettings {


    /** Distancia padrao = ratio 1,0. */
    public static final float DEFAULT_RATIO = 1.0F;

    /** Versao antiga usava 0,9 como padrao; migra para 1,0 preservando escolhas proprias. */
    private static final float LEGACY_RATIO = 0.9F;

    /** Versao gravada no arquivo para migrar defaults antigos. */
    private static final int CONFIG_VERSION = 2;

    /** Escala minima (perto). */
    public static final float MIN_RATIO = 0.1F;
    /**
     * Ratio stays within 0.1 to 1.5; setRatio clamps anything outside, infinities included.
     */
    public static final float MAX_RATIO = 1.5F;

    /** Offset padrao = sem deslocamento. */
    public static final float DEFAULT_OFFSET = 0.0F;
    public static final float MIN_OFFSET = -4.0F;
    public static final float MAX_OFFSET = 8.0F;

    /** Recuo padrao. */
    public static final float DEFAULT_PULLBACK = 1.6F;
    /** 0 desativa o recuo. */
    public static final float MIN_PULLBACK = 0.0F;
    public static final float MAX_PULLBACK = 4.0F;

    /** Teto da distancia final (depois de ratio e offset). */
    public static final float MAX_DISTANCE = 20.0F;


    private static float ratio = DEFAULT_RATIO;
    private static float offset = DEFAULT_OFFSET;
    private static float pullback = DEFAULT_PULLBACK;
    /**
     * False until load first runs; nothing ever resets it.
     */
    private static boolean loaded;

    private CameraSettings() {}

    public static float getRatio() {
        load();
        return ratio;
    }

    public static float getOffset() {
        load();
        return offset;
    }

    public static float getPullback() {
        load();
        return pullback;
    }

    public static void setRatio(float value) {
        ratio = clamp(value, MIN_RATIO, MAX_RATIO);
    }

    public static void setOffset(float value) {
        offset = clamp(value, MIN_OFFSET, MAX_OFFSET);
    }

    public static void setPullback(float value) {
        pullback = clamp(value, MIN_PULLBACK, MAX_PULLBACK);
    }

    public static void resetDefaults() {
        ratio = DEFAULT_RATIO;
        offset = DEFAULT_OFFSET;
        pullback = DEFAULT_PULLBACK;
    }

    /**
     * Aplica escala e offset a uma distancia, limitada a {@link #MAX_DISTANCE}.
     * {@code NaN} e repassado intacto.
     */
    public static float scaledDistance(float distance) {
        if (Float.isNaN(distance))
            return distance;
        load();
        // Example: distance 10 with ratio 1.5 and offset 8 gives 23, capped to 20; with defaults
        // the distance comes back unchanged; no lower bound is applied.
        return Math.min(distance * ratio + offset, MAX_DISTANCE);
    }

    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve("voidcentury-camera.properties");
    }

    private static synchronized void load() {
        if (loaded)
            return;
        // Marked loaded before any I/O, so a missing or broken file is not retried on later calls.
        loaded = true;
        Path path = configPath();
        if (!Files.exists(path))
            return;
        var props = new java.util.Properties();
        try (var in = Files.newInputStream(path)) {
            props.load(in);
            // Each value passes through its setter, so out-of-range entries are clamped and
            // unparseable ones fall back to the default.
            setRatio(readFloat(props, "ratio", DEFAULT_RATIO));
            setOffset(readFloat(props, "offset", DEFAULT_OFFSET));
            setPullback(readFloat(props, "pullback", DEFAULT_PULLBACK));
            /* Migra defaults instalados por versoes antigas e regrava o arquivo na versao atual. */
            if (readFloat(props, "version", 1.0F) < (float) CONFIG_VERSION) {
                // A file with no version key reads as 1.0; in that case a stored ratio of exactly
                // 0.9 becomes 1.0, other ratios are kept, and save rewrites the file with version
                // 2.
                if (ratio == LEGACY_RATIO)
                    ratio = DEFAULT_RATIO;
                save();
            }
        } catch (IOException | RuntimeException e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui ler {}: {}", path.getFileName(), e.toString());
        }
    }

    public static void save() {
        var props = new java.util.Properties();
        props.setProperty("ratio", Float.toString(ratio));
        props.setProperty("offset", Float.toString(offset));
        props.setProperty("pullback", Float.toString(pullback));
        props.setProperty("version", Integer.toString(CONFIG_VERSION));
        // Rewrites the whole file from the in-memory values, including the current CONFIG_VERSION.
        try (var out = Files.newOutputStream(configPath())) {
            props.store(out, "Camera da forma transformada \u2014 Mine Piece Void Century");
        } catch (IOException e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui gravar {}: {}", configPath().getFileName(), e.toString());
        }
    }

    private static float readFloat(java.util.Properties props, String key, float fallback) {
        try {
            String value = props.getProperty(key);
            // Missing keys and malformed numbers both yield the fallback.
            return value == null ? fallback : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float clamp(float value, float min, float max) {
        // Math.min and Math.max would carry NaN through, so it is mapped to min first.
        if (Float.isNaN(value))
            return min;
        return Math.max(min, Math.min(max, value));
    }
}
