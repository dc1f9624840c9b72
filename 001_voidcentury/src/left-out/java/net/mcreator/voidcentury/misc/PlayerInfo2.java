/*
 * Holds three float tuning values (multiplier, offset, strength) in static state. That state is
 * filled lazily from a properties file in the config directory the first time any getter or
 * applyScale runs. Every write goes through clamp, so values from a setter or from the file stay
 * within their MIN/MAX bounds. loadConfig reads the file once, migrates files older than
 * CONFIG_VERSION and rewrites them through saveConfig. saveConfig is public and writes the current
 * in-memory values back to the same path.
 */
package net.mcreator.voidcentury.misc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.fml.loading.FMLPaths;

public final class PlayerInfo2 {
	public static final float DEFAULT_MULTIPLIER = 1.0F;
	/**
	 * During migration, only a multiplier exactly equal to this value in an older file is replaced
	 * by DEFAULT_MULTIPLIER; any other stored multiplier is kept as read.
	 */
	private static final float LEGACY_MULTIPLIER = 0.9F;
	private static final int CONFIG_VERSION = 2;
	public static final float MIN_MULTIPLIER = 0.1F;
	public static final float MAX_MULTIPLIER = 1.5F;
	public static final float DEFAULT_OFFSET = 0.0F;
	public static final float MIN_OFFSET = -4.0F;
	public static final float MAX_OFFSET = 8.0F;
	public static final float DEFAULT_STRENGTH = 1.6F;
	public static final float MIN_STRENGTH = 0.0F;
	public static final float MAX_STRENGTH = 4.0F;
	/** Upper limit of the result of {@link #applyScale(float)}. */
	public static final float MAX_RESULT = 20.0F;
	private static float multiplier = DEFAULT_MULTIPLIER;
	private static float offset = DEFAULT_OFFSET;
	private static float strength = DEFAULT_STRENGTH;
	/**
	 * Guards loadConfig; once set to true it stays true for the rest of the run.
	 */
	private static boolean loaded;

	private PlayerInfo2() {
	}

	public static float getMultiplier() {
		loadConfig();
		return multiplier;
	}

	public static float getOffset() {
		loadConfig();
		return offset;
	}

	public static float getStrength() {
		loadConfig();
		return strength;
	}

	public static void setMultiplier(float value) {
		// For example, 2.0 becomes 1.5, 0.05 becomes 0.1 and NaN becomes 0.1 through clamp.
		multiplier = clamp(value, MIN_MULTIPLIER, MAX_MULTIPLIER);
	}

	public static void setOffset(float value) {
		offset = clamp(value, MIN_OFFSET, MAX_OFFSET);
	}

	public static void setStrength(float value) {
		strength = clamp(value, MIN_STRENGTH, MAX_STRENGTH);
	}

	public static void resetDefaults() {
		multiplier = DEFAULT_MULTIPLIER;
		offset = DEFAULT_OFFSET;
		strength = DEFAULT_STRENGTH;
	}

	/** Applies multiplier and offset to a value, capped at {@link #MAX_RESULT}. NaN stays NaN. */
	public static float applyScale(float value) {
		if (Float.isNaN(value)) {
			return Float.NaN;
		}
		loadConfig();
		// Only the top is capped: with multiplier 1.5 and offset 8, an input of 10 gives 23 and is
		// cut to 20, while low results pass through with no lower bound.
		return Math.min(value * multiplier + offset, MAX_RESULT);
	}

	private static Path configPath() {
		return FMLPaths.CONFIGDIR.get().resolve(StringTable.getString(3843));
	}

	private static synchronized void loadConfig() {
		if (loaded) {
			return;
		}
		// Set before any file access, so a missing, unreadable or malformed file leaves the
		// defaults and is not read again on later calls; synchronized keeps concurrent first calls
		// from loading twice.
		loaded = true;
		Path path = configPath();
		if (!Files.exists(path)) {
			return;
		}
		Properties props = new Properties();
		try (InputStream in = Files.newInputStream(path)) {
			props.load(in);
			setMultiplier(readFloat(props, StringTable.getString(3844), DEFAULT_MULTIPLIER));
			setOffset(readFloat(props, StringTable.getString(3845), DEFAULT_OFFSET));
			setStrength(readFloat(props, StringTable.getString(3846), DEFAULT_STRENGTH));
			// Configs older than CONFIG_VERSION: the legacy default multiplier is replaced by
			// DEFAULT_MULTIPLIER and the file is rewritten with the current version.
			float authoredVersion = readFloat(props, StringTable.getString(999), DEFAULT_MULTIPLIER);
			// A missing or unparsable version falls back to 1.0, which is below CONFIG_VERSION, so
			// unversioned files are migrated and rewritten.
			if (authoredVersion < CONFIG_VERSION) {
				if (multiplier == LEGACY_MULTIPLIER) {
					multiplier = DEFAULT_MULTIPLIER;
				}
				saveConfig();
			}
		} catch (IOException | RuntimeException e) {
			// Runtime exceptions are caught here too, so a bad file only logs a warning and keeps
			// whatever values were set before the failure.
			VoidCenturyMod.LOGGER.warn(StringTable.getString(3847), path.getFileName(), e.toString());
		}
	}

	public static void saveConfig() {
		Properties props = new Properties();
		props.setProperty(StringTable.getString(3844), Float.toString(multiplier));
		props.setProperty(StringTable.getString(3845), Float.toString(offset));
		props.setProperty(StringTable.getString(3846), Float.toString(strength));
		props.setProperty(StringTable.getString(999), Integer.toString(CONFIG_VERSION));
		// Writing replaces any existing file; a failure is logged and not rethrown, so callers
		// cannot tell whether the save happened.
		try (OutputStream out = Files.newOutputStream(configPath())) {
			props.store(out, StringTable.getString(3848));
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(3849), configPath().getFileName(), e.toString());
		}
	}

	private static float readFloat(Properties props, String key, float fallback) {
		try {
			String raw = props.getProperty(key);
			// A present but non-numeric value also yields the fallback, through the catch below.
			return raw == null ? fallback : Float.parseFloat(raw);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static float clamp(float value, float min, float max) {
		if (Float.isNaN(value)) {
			// NaN compares false with everything, so it is mapped to min explicitly instead of
			// passing through Math.max and Math.min.
			return min;
		}
		return Math.max(min, Math.min(max, value));
	}
}
