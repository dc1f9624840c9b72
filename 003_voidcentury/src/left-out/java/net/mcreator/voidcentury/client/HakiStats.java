/*
 * Keeps a client-side HSV colour for each ColorSlot in a static table. The table starts from the
 * slot defaults and is overwritten once from voidcentury-ryuo.properties in the config directory.
 * Every getter and setter calls load() first, so the file is read on first access. Setters wrap
 * hue into [0,360) and clamp saturation and brightness to [0,1.5]. save() writes all slots back
 * under lowercase-name keys, and toRgb turns a slot into an opaque ARGB int.
 */
package net.mcreator.voidcentury.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Persistencia das cores do Ryuo em voidcentury-ryuo.properties.
 *
 * Cada slot guarda Hue (0-360), Saturation e Brightness (0-1.5).
 */
@OnlyIn(Dist.CLIENT)
public final class HakiStats {

	/**
	 * Each slot carries its own default HSV; the one-argument constructor sets saturation and
	 * brightness to 1.
	 */
	public enum ColorSlot {
		LINES(60f),
		CORE(0f),
		HAOSHOKU(0f),
		/**
		 * Three-argument form: hue, saturation and brightness are given directly instead of
		 * defaulting to 1.
		 */
		SWORD(0f, 0f, 1f),
		ARMAMENT(0f, 0f, 1f),
		HAOSHOKU_CORE(0f, 0f, 0f);

		public final float defaultHue;
		public final float defaultSaturation;
		public final float defaultBrightness;

		ColorSlot(float defaultHue) {
			this(defaultHue, 1f, 1f);
		}

		ColorSlot(float defaultHue, float defaultSaturation, float defaultBrightness) {
			this.defaultHue = defaultHue;
			this.defaultSaturation = defaultSaturation;
			this.defaultBrightness = defaultBrightness;
		}
	}

	public static final float defaultSaturation = 1f;
	public static final float defaultBrightness = 1f;
	public static final float defaultHueOffset = 0f;
	/** Limite superior de saturacao e brilho. */
	public static final float maxComponent = 1.5f;
	public static final float defaultLineWidth = 25f;

	/** [hue, saturation, brightness] por slot. */
	private static final float[][] colorTable = new float[ColorSlot.values().length][];
	/**
	 * Set at the very start of load(), before any reading, so load runs at most once even when
	 * reading fails.
	 */
	private static boolean loaded;

	static {
		// Seeds every row with its slot defaults, so the getters return defaults when no file
		// exists.
		for (ColorSlot slot : ColorSlot.values())
			colorTable[slot.ordinal()] = new float[] { slot.defaultHue, slot.defaultSaturation, slot.defaultBrightness };
	}

	private HakiStats() {
	}

	public static float getHue(ColorSlot slot) {
		load();
		return colorTable[slot.ordinal()][0];
	}

	public static float getSaturation(ColorSlot slot) {
		load();
		return colorTable[slot.ordinal()][1];
	}

	public static float getBrightness(ColorSlot slot) {
		load();
		return colorTable[slot.ordinal()][2];
	}

	public static void setHue(ColorSlot slot, float hue) {
		load();
		// Wraps any hue into [0,360): -30 gives -30 % 360 = -30, then +360 = 330, then % 360 =
		// 330; 725 gives 5.
		colorTable[slot.ordinal()][0] = (hue % 360f + 360f) % 360f;
	}

	public static void setSaturation(ColorSlot slot, float s) {
		load();
		colorTable[slot.ordinal()][1] = clampSaturation(s);
	}

	public static void setBrightness(ColorSlot slot, float b) {
		load();
		// Brightness shares the saturation clamp, so it is also kept in [0, 1.5].
		colorTable[slot.ordinal()][2] = clampSaturation(b);
	}

	public static void setColor(ColorSlot slot, float hue, float saturation, float brightness) {
		setHue(slot, hue);
		setSaturation(slot, saturation);
		setBrightness(slot, brightness);
	}

	public static void resetAll() {
		for (ColorSlot slot : ColorSlot.values())
			resetColor(slot);
	}

	public static void resetColor(ColorSlot slot) {
		setColor(slot, slot.defaultHue, slot.defaultSaturation, slot.defaultBrightness);
	}

	public static int toRgb(ColorSlot slot) {
		// Stored components can reach 1.5, so they are capped at 1 before conversion; the OR then
		// forces the alpha byte to 0xFF.
		int rgb = ArmamentTextures.hsvToRgb(getHue(slot), Math.min(1f, getSaturation(slot)), Math.min(1f, getBrightness(slot)));
		return 0xFF000000 | rgb;
	}

	public static boolean isArmament(ColorSlot slot) {
		return slot == ColorSlot.SWORD || slot == ColorSlot.ARMAMENT || slot == ColorSlot.HAOSHOKU_CORE;
	}

	/**
	 * Clamps to [0, maxComponent]: 2.0 becomes 1.5 and -0.2 becomes 0.
	 */
	private static float clampSaturation(float s) {
		return Math.max(0f, Math.min(maxComponent, s));
	}

	private static Path getConfigPath() {
		return FMLPaths.CONFIGDIR.get().resolve("voidcentury-ryuo.properties");
	}

	private static synchronized void load() {
		if (loaded)
			return;
		// Marked loaded before reading because resetAll in the catch goes through setHue,
		// setSaturation and setBrightness, which call load() again and must return at once.
		loaded = true;
		Path file = getConfigPath();
		if (!Files.exists(file))
			return;
		Properties props = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			props.load(in);
			for (ColorSlot slot : ColorSlot.values()) {
				// Keys are the lowercase slot name plus a suffix, for example haoshoku_core.hue.
				String key = slot.name().toLowerCase(Locale.ROOT) + ".";
				float[] v = colorTable[slot.ordinal()];
				v[0] = readFloat(props, key + "hue", slot.defaultHue);
				v[0] = ((v[0] % 360f) + 360f) % 360f;
				v[1] = clampSaturation(readFloat(props, key + "saturation", slot.defaultSaturation));
				v[2] = clampSaturation(readFloat(props, key + "brightness", slot.defaultBrightness));
			}
		} catch (IOException | NumberFormatException e) {
			// A malformed number aborts the loop partway. Slots already read are then overwritten,
			// so every slot ends at its defaults.
			resetAll();
		}
	}

	public static void save() {
		Properties props = new Properties();
		for (ColorSlot slot : ColorSlot.values()) {
			String key = slot.name().toLowerCase(Locale.ROOT) + ".";
			float[] v = colorTable[slot.ordinal()];
			props.setProperty(key + "hue", Float.toString(v[0]));
			props.setProperty(key + "saturation", Float.toString(v[1]));
			props.setProperty(key + "brightness", Float.toString(v[2]));
		}
		try (OutputStream out = Files.newOutputStream(getConfigPath())) {
			props.store(out, "Cores do Ryuo (Haki do Armamento avancado)");
		} catch (IOException e) {
			// mantem em memoria
		}
	}

	private static float readFloat(Properties props, String key, float fallback) {
		String value = props.getProperty(key);
		// A missing key falls back to the slot default; a non-numeric value throws
		// NumberFormatException, which load() catches.
		return value == null ? fallback : Float.parseFloat(value);
	}
}
