package net.mcreator.voidcentury.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Client-only settings persisted to a properties file in the config folder:
 * a scale, a vertical offset and an eye height.
 */
public final class ClientSettings {
	/** Default scale. */
	public static final float DEFAULT_SCALE = 1.0F;
	/** Pre-{@link #VERSION 2} scale default, migrated to {@link #DEFAULT_SCALE}. */
	private static final float LEGACY_SCALE = 0.9F;

	/** Config format version; files with a lower value are migrated and rewritten. */
	private static final int VERSION = 2;

	public static final float MIN_SCALE = 0.1F;
	public static final float MAX_SCALE = 1.5F;

	public static final float DEFAULT_OFFSET = 0.0F;
	/** Lowest allowed offset. */
	public static final float LOWER_OFFSET = -4.0F;
	/** Highest allowed offset. */
	public static final float MAX_OFFSET = 8.0F;

	public static final float DEFAULT_EYE_HEIGHT = 1.6F;
	public static final float MIN_EYE_HEIGHT = 0.0F;
	public static final float MAX_EYE_HEIGHT = 4.0F;

	/** Cap on a scaled result. */
	public static final float MAX_RESULT = 20.0F;

	private static float scale = DEFAULT_SCALE;
	private static float offset = DEFAULT_OFFSET;
	private static float eyeHeight = DEFAULT_EYE_HEIGHT;
	private static boolean loaded;

	private ClientSettings() {
	}

	/** The scale, loaded from disk on first access. */
	public static float getScale() {
		load();
		return scale;
	}

	/** The vertical offset, loaded from disk on first access. */
	public static float getOffset() {
		load();
		return offset;
	}

	/** The eye height, loaded from disk on first access. */
	public static float getEyeHeight() {
		load();
		return eyeHeight;
	}

	/** Sets the scale, clamped to {@code [}{@link #MIN_SCALE}, {@link #MAX_SCALE}{@code ]}. */
	public static void setScale(float value) {
		scale = clamp(value, MIN_SCALE, MAX_SCALE);
	}

	/** Sets the vertical offset, clamped to {@code [}{@link #LOWER_OFFSET}, {@link #MAX_OFFSET}{@code ]}. */
	public static void setOffset(float value) {
		offset = clamp(value, LOWER_OFFSET, MAX_OFFSET);
	}

	/** Sets the eye height, clamped to {@code [}{@link #MIN_EYE_HEIGHT}, {@link #MAX_EYE_HEIGHT}{@code ]}. */
	public static void setEyeHeight(float value) {
		eyeHeight = clamp(value, MIN_EYE_HEIGHT, MAX_EYE_HEIGHT);
	}

	/** Restores all settings to their defaults (in memory; call {@link #save()} to persist). */
	public static void resetDefaults() {
		scale = DEFAULT_SCALE;
		offset = DEFAULT_OFFSET;
		eyeHeight = DEFAULT_EYE_HEIGHT;
	}

	/** Returns {@code min(value * scale + offset, MAX_RESULT)}; NaN in, NaN out. */
	public static float scaleValue(float value) {
		if (Float.isNaN(value)) return Float.NaN;
		load();
		// Only the upper end is capped; a negative value or offset can give a result far below
		// zero.
		return Math.min(value * scale + offset, MAX_RESULT);
	}

	private static Path getConfigPath() {
		return FMLPaths.CONFIGDIR.get().resolve(StringDecoder.lookup(1916));
	}

	/** Reads the config file the first time settings are requested. A missing file
	 *  keeps the current defaults; unreadable values fall back to them rather than
	 *  throwing, and files below {@link #VERSION} are migrated and saved again. */
	private static synchronized void load() {
		if (loaded) return;
		// The flag is set before reading, so a failed read is not retried and the in-memory
		// defaults stay in effect.
		loaded = true;
		Path path = getConfigPath();
		if (!Files.exists(path)) return;
		Properties props = new Properties();
		try (InputStream in = Files.newInputStream(path)) {
			props.load(in);
			// The setters clamp, so out-of-range or NaN values read from the file still end up
			// within bounds.
			setScale(readFloat(props, StringDecoder.lookup(1917), DEFAULT_SCALE));
			setOffset(readFloat(props, StringDecoder.lookup(1918), DEFAULT_OFFSET));
			setEyeHeight(readFloat(props, StringDecoder.lookup(1919), DEFAULT_EYE_HEIGHT));
			// Files older than the current version: lift the old 0.9F scale default
			// to 1.0F, then save so the version is stamped.
			if (readFloat(props, StringDecoder.lookup(486), 1) < VERSION) {
				// Only an exact 0.9F is lifted; any other custom scale is kept.
				if (scale == LEGACY_SCALE) scale = DEFAULT_SCALE;
				// Saving during load is safe here, because save never calls load, and the
				// already-set flag stops recursion.
				save();
			}
		} catch (IOException | RuntimeException e) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1920), path.getFileName(), e.toString());
		}
	}

	/** Writes the current scale, offset, and eye height to the config file. */
	public static void save() {
		Properties props = new Properties();
		props.setProperty(StringDecoder.lookup(1917), Float.toString(scale));
		props.setProperty(StringDecoder.lookup(1918), Float.toString(offset));
		props.setProperty(StringDecoder.lookup(1919), Float.toString(eyeHeight));
		props.setProperty(StringDecoder.lookup(486), Integer.toString(VERSION));
		try (OutputStream out = Files.newOutputStream(getConfigPath())) {
			props.store(out, StringDecoder.lookup(1921));
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1922), getConfigPath().getFileName(), e.toString());
		}
	}

	private static float readFloat(Properties props, String key, float fallback) {
		try {
			String raw = props.getProperty(key);
			// A missing key returns the fallback, and an unparsable value does the same through
			// the catch.
			return raw == null ? fallback : Float.parseFloat(raw);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static float clamp(float value, float min, float max) {
		// NaN becomes the lower bound, since Math.max and Math.min would otherwise pass NaN
		// through.
		if (Float.isNaN(value)) return min;
		return Math.max(min, Math.min(max, value));
	}
}
