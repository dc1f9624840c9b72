package net.mcreator.voidcentury.ability;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Cores do Ryuo por parte: <b>matiz, saturação e brilho</b>, ajustáveis
 * separadamente.
 *
 * <p><b>Persistência:</b> as cores são lidas/salvas no arquivo
 * {@code config/voidcentury-ryuo.properties}.</p>
 */
@OnlyIn(Dist.CLIENT)
public final class InfusionSettings {

    /** Peças recoloríveis. Cada uma tem seu próprio matiz, saturação e brilho. */
    public enum RyuoColorPart {
        /**
         * The one-argument constructor sets saturation and brightness to 1.
         */
        LINES(60f),
        CORE(0f),
        HAOSHOKU(0f),
        SWORD(0f, 0f, 1f),
        ARMAMENT(0f, 0f, 1f),
        HAOSHOKU_CORE(0f, 0f, 0f),
        INFUSION(0f);

        /** Matiz padrão (graus, [0,360)). */
        public final float defaultHue;
        public final float defaultSaturation;
        public final float defaultBrightness;

        RyuoColorPart(float defaultHue) {
            this(defaultHue, 1f, 1f);
        }

        RyuoColorPart(float defaultHue, float defaultSaturation, float defaultBrightness) {
            this.defaultHue = defaultHue;
            this.defaultSaturation = defaultSaturation;
            this.defaultBrightness = defaultBrightness;
        }
    }

    /** Espessura padrão das linhas. */
    public static final float DEFAULT_LINE_WIDTH = 25.0f;

    public static final float MAX_SATURATION = 1.0f;
    public static final float MAX_BRIGHTNESS = 1.0f;

    /** Faixa aceita para saturação e brilho. */
    public static final float MIN_VALUE = 0.0f;
    /**
     * Stored saturation and brightness may go up to 1.5. toArgb caps them at 1 only when
     * converting.
     */
    public static final float MAX_VALUE = 1.5f;

    /** Matiz, saturação e brilho de cada parte. */
    private static final float[][] channels = new float[RyuoColorPart.values().length][];

    static {
        // Fills in the defaults before any file read, so parts with missing keys or a missing file
        // keep them.
        for (RyuoColorPart part : RyuoColorPart.values()) {
            channels[part.ordinal()] = new float[]{part.defaultHue, part.defaultSaturation, part.defaultBrightness};
        }
    }

    private InfusionSettings() {
    }

    public static float getHue(RyuoColorPart part) {
        // Every getter and setter loads first. Otherwise a value set before the first read would
        // later be overwritten by the file.
        load();
        return channels[part.ordinal()][0];
    }

    public static float getSaturation(RyuoColorPart part) {
        load();
        return channels[part.ordinal()][1];
    }

    public static float getBrightness(RyuoColorPart part) {
        load();
        return channels[part.ordinal()][2];
    }

    public static void setHue(RyuoColorPart part, float value) {
        load();
        // Wraps the hue into [0, 360) even for negative input, since Java's % keeps the sign. For
        // example, -30 becomes 330 and 725 becomes 5.
        channels[part.ordinal()][0] = (value % 360f + 360f) % 360f;
    }

    public static void setSaturation(RyuoColorPart part, float value) {
        load();
        channels[part.ordinal()][1] = clamp(value);
    }

    public static void setBrightness(RyuoColorPart part, float value) {
        load();
        channels[part.ordinal()][2] = clamp(value);
    }

    /** Define matiz, saturação e brilho de uma vez. */
    public static void setAll(RyuoColorPart part, float hue, float saturation, float brightness) {
        setHue(part, hue);
        setSaturation(part, saturation);
        setBrightness(part, brightness);
    }

    /** Restaura TODAS as partes para as cores padrão do Ryuo. */
    public static void resetAll() {
        for (RyuoColorPart part : RyuoColorPart.values()) {
            resetToDefault(part);
        }
    }

    /** Restaura UMA parte para a cor padrão do Ryuo. */
    public static void resetToDefault(RyuoColorPart part) {
        setAll(part, part.defaultHue, part.defaultSaturation, part.defaultBrightness);
    }

    /**
     * Cor da parte como ARGB opaco via HSV, com saturação e brilho limitados a 1.
     */
    public static int toArgb(RyuoColorPart part) {
        // ORs in full alpha on top of the RGB.
        return 0xFF000000
                | RyuoTextures.hsvToRgb(
                getHue(part),
                Math.min(1f, getSaturation(part)),
                Math.min(1f, getBrightness(part)));
    }

    /** Se a parte é de armamento (espada, braços ou núcleo). */
    public static boolean isArmamentPart(RyuoColorPart part) {
        return part == RyuoColorPart.SWORD
                || part == RyuoColorPart.ARMAMENT
                || part == RyuoColorPart.HAOSHOKU_CORE;
    }

    private static float clamp(float value) {
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    // --- Persistência ---------------------------------------------------

    private static boolean loaded;

    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve("voidcentury-ryuo.properties");
    }

    /** Carrega do arquivo na 1ª leitura. Falha de IO/valor => volta ao padrão. */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        // Set before reading, so a failed or missing file is not retried. It also makes the
        // resetAll → setHue → load path below return at once.
        loaded = true;

        Path path = configPath();
        if (!Files.exists(path)) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
            for (RyuoColorPart part : RyuoColorPart.values()) {
                // Locale.ROOT keeps the keys, such as "haoshoku_core.hue", the same on every
                // system locale.
                String key = part.name().toLowerCase(Locale.ROOT);
                float[] c = channels[part.ordinal()];
                // Each missing key falls back to that part's default on its own.
                c[0] = ((readFloat(props, key + ".hue", part.defaultHue) % 360f) + 360f) % 360f;
                c[1] = clamp(readFloat(props, key + ".saturation", part.defaultSaturation));
                c[2] = clamp(readFloat(props, key + ".brightness", part.defaultBrightness));
            }
        } catch (IOException | NumberFormatException e) {
            // One bad number resets every part, including parts already read.
            resetAll();
        }
    }

    /** Persiste todas as partes. */
    public static void save() {
        Properties props = new Properties();
        for (RyuoColorPart part : RyuoColorPart.values()) {
            String key = part.name().toLowerCase(Locale.ROOT);
            float[] c = channels[part.ordinal()];
            props.setProperty(key + ".hue", Float.toString(c[0]));
            props.setProperty(key + ".saturation", Float.toString(c[1]));
            props.setProperty(key + ".brightness", Float.toString(c[2]));
        }
        try (OutputStream out = Files.newOutputStream(configPath())) {
            props.store(out, "Cores do Ryuo (Haki do Armamento avancado)");
        } catch (IOException e) {
            // Sem persistência nada quebra — a memória da sessão continua válida.
        }
    }

    private static float readFloat(Properties props, String key, float fallback) {
        String raw = props.getProperty(key);
        // Text that is not a number throws NumberFormatException, which load() catches.
        return raw == null ? fallback : Float.parseFloat(raw);
    }
}
