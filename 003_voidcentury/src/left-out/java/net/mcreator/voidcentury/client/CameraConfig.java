/*
 * Holds the morph camera's ratio, offset and pullback in static fields and persists them to a
 * properties file in the Forge config directory. Every getter and adjustDistance first calls load,
 * which reads the file at most once, clamps the values and migrates an older version. The setters
 * and reset only change memory; values reach disk only when save is called.
 */
package net.mcreator.voidcentury.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Persiste a calibração da câmera da forma transformada em
 * {@code config/voidcentury-camera.properties}.
 */
public final class CameraConfig {

    public static final float DEFAULT_RATIO = 1.00f;
    /** Calibração antiga; configurações de versão anterior com esse valor migram para o padrão. */
    private static final float LEGACY_RATIO = 0.90f;
    /**
     * Written into the file by save. A file that has no version key is treated as version 1.
     */
    private static final int CONFIG_VERSION = 2;

    public static final float MIN_RATIO = 0.10f;
    public static final float MAX_RATIO = 1.50f;

    public static final float MIN_PULLBACK = 0.00f;
    public static final float MIN_OFFSET = -4.00f;
    public static final float MAX_OFFSET = 8.00f;
    public static final float DEFAULT_PULLBACK = 1.60f;
    public static final float DEFAULT_OFFSET = 0.00f;
    public static final float MAX_PULLBACK = 4.00f;

    public static final float MAX_DISTANCE = 20.0f;

    private static float ratio = DEFAULT_RATIO;
    private static float offset = DEFAULT_OFFSET;
    /** Recuo artificial atrás da morph. */
    private static float pullback = DEFAULT_PULLBACK;
    /**
     * Set before the file is read, so a missing, unreadable or malformed file is never read a
     * second time.
     */
    private static boolean loaded = false;

    private CameraConfig() {
    }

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

    /**
     * Every setter clamps through clamp, so a value outside its range is pulled to the nearest
     * bound, and NaN goes to the minimum.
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

    public static void reset() {
        ratio = DEFAULT_RATIO;
        offset = DEFAULT_OFFSET;
        pullback = DEFAULT_PULLBACK;
    }

    /** Aplica razão e deslocamento à distância da câmera, limitada a {@link #MAX_DISTANCE}. */
    public static float adjustDistance(float vanillaDistance) {
        // A NaN distance is passed through unchanged, before load runs.
        if (Float.isNaN(vanillaDistance)) {
            return Float.NaN;
        }

        load();
        // There is a cap but no lower bound. With ratio 1.5 and offset 8, a distance of 10 gives
        // 23, which is capped to 20. With ratio 1 and offset -4, a distance of 2 gives -2.
        return Math.min(vanillaDistance * ratio + offset, MAX_DISTANCE);
    }

    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve("voidcentury-camera.properties");
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;

        Path file = configPath();
        if (!Files.exists(file)) {
            return;
        }

        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            p.load(in);
            // Going through the setters clamps the loaded values. A stored "NaN" parses as NaN and
            // becomes the minimum, for example a ratio of 0.10.
            setRatio(readFloat(p, "ratio", DEFAULT_RATIO));
            setOffset(readFloat(p, "offset", DEFAULT_OFFSET));
            setPullback(readFloat(p, "pullback", DEFAULT_PULLBACK));

            // Migration runs only for older files. A ratio still exactly equal to the legacy 0.90
            // is replaced by the default, and save then rewrites the file with the current
            // version. Errors from save are logged inside save itself.
            float version = readFloat(p, "version", 1.0f);
            if (version < CONFIG_VERSION) {
                if (ratio == LEGACY_RATIO) {
                    ratio = DEFAULT_RATIO;
                }
                save();
            }
        } catch (IOException | RuntimeException e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui ler {}: {}",
                    file.getFileName(), e.toString());
        }
    }

    public static void save() {
        Properties p = new Properties();
        p.setProperty("ratio", Float.toString(ratio));
        p.setProperty("offset", Float.toString(offset));
        p.setProperty("pullback", Float.toString(pullback));
        p.setProperty("version", Integer.toString(CONFIG_VERSION));

        try (OutputStream out = Files.newOutputStream(configPath())) {
            p.store(out, "Camera da forma transformada — Mine Piece Void Century");
        } catch (IOException e) {
            VoidCenturyMod.LOGGER.warn("Nao consegui gravar {}: {}",
                    configPath().getFileName(), e.toString());
        }
    }

    private static float readFloat(Properties p, String key, float fallback) {
        try {
            String raw = p.getProperty(key);
            return raw == null ? fallback : Float.parseFloat(raw);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static float clamp(float value, float min, float max) {
        if (Float.isNaN(value)) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
