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
 * Cores do Ryuo (Advanced Armament Haki), ajustaveis por peca.
 *
 * Cada peca guarda matiz, saturacao e brilho (HSB) num vetor float[3].
 * Espada e aura do Armamento usam saturacao absoluta (padrao 0), ver
 * {@link #absolute}. Guardado em properties na pasta de config.
 */
@OnlyIn(Dist.CLIENT)
public final class RyuoColorConfig {

    public static final float SPLIT_HUE = 25F;
    public static final float DEFAULT_SATURATION = 1F;
    public static final float DEFAULT_BRIGHTNESS = 1F;
    /** Limites de saturacao e brilho aceitos pelo seletor. */
    public static final float MIN_FACTOR = 0F;
    public static final float MAX_FACTOR = 1.5F;

    /**
     * CHOICE rows are looked up by ordinal, so reordering or adding a part needs a matching CHOICE
     * row in the same position.
     */
    public enum Part {
        /** Linhas saindo do corpo. */
        LINES(60F),
        /** Nucleo do peito. */
        CORE(0F),
        /** Haoshoku (veias). */
        HAOSHOKU(0F),
        /** A propria espada e seu halo. */
        SWORD(0F),
        /** A aura do Advanced Armament Haki ao redor do corpo. */
        ARMAMENT(0F);

        public final float defaultHue;

        Part(float defaultHue) {
            this.defaultHue = defaultHue;
        }
    }

    /**
     * One row per Part in declaration order: hue in degrees within [0, 360), then saturation and
     * brightness within [MIN_FACTOR, MAX_FACTOR]. SWORD and ARMAMENT start at saturation 0, in
     * line with absolute().
     */
    private static final float[][] CHOICE = {
            {Part.LINES.defaultHue, 1F, 1F},
            {Part.CORE.defaultHue, 1F, 1F},
            {Part.HAOSHOKU.defaultHue, 1F, 1F},
            {Part.SWORD.defaultHue, 0F, 1F},
            {Part.ARMAMENT.defaultHue, 0F, 1F}
    };
    private static boolean loaded;

    private RyuoColorConfig() {
    }

    public static float hue(Part part) {
        load();
        return CHOICE[part.ordinal()][0];
    }

    public static float saturation(Part part) {
        load();
        return CHOICE[part.ordinal()][1];
    }

    public static float brightness(Part part) {
        load();
        return CHOICE[part.ordinal()][2];
    }

    public static void setHue(Part part, float value) {
        load();
        // Wraps any hue, negatives included, into [0, 360): -30 becomes 330 and 725 becomes 5.
        // Java's % keeps the sign of the dividend, so 360 is added before the second %.
        CHOICE[part.ordinal()][0] = ((value % 360F) + 360F) % 360F;
    }

    public static void setSaturation(Part part, float value) {
        load();
        // Values above 1 are kept, up to 1.5. Only the swatch, wheel and marker cap them at 1 for
        // display.
        CHOICE[part.ordinal()][1] = clamp(value);
    }

    public static void setBrightness(Part part, float value) {
        load();
        CHOICE[part.ordinal()][2] = clamp(value);
    }

    /** Ajusta matiz, saturacao e brilho de uma peca de uma vez. */
    public static void set(Part part, float hue, float saturation, float brightness) {
        setHue(part, hue);
        setSaturation(part, saturation);
        setBrightness(part, brightness);
    }

    public static void reset() {
        for (Part part : Part.values()) reset(part);
    }

    public static void reset(Part part) {
        set(part, part.defaultHue, absolute(part) ? 0F : DEFAULT_SATURATION, DEFAULT_BRIGHTNESS);
    }

    /** Cor atual de uma peca como ARGB cheio, pra desenhar o quadradinho na
     * tela de opcoes. */
    public static int swatch(Part part) {
        // Saturation and brightness are capped at 1 so the preview stays a valid colour, and alpha
        // is forced to fully opaque.
        return 0xFF000000 | RyuoTextures.hsbToRgb(hue(part), Math.min(1F, saturation(part)), Math.min(1F, brightness(part)));
    }

    /** Espada e aura do Armamento tem saturacao padrao 0 em vez de 1. */
    public static boolean absolute(Part part) {
        return part == Part.SWORD || part == Part.ARMAMENT;
    }

    private static float clamp(float value) {
        return Math.max(MIN_FACTOR, Math.min(MAX_FACTOR, value));
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("voidcentury-ryuo.properties");
    }

    /**
     * Runs once per session. loaded is set before reading, so a failed read is never retried and
     * the defaults or reset values stay in use.
     */
    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Path path = file();
        // With no file, the starting values in CHOICE remain.
        if (!Files.exists(path)) return;
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            properties.load(in);
            for (Part part : Part.values()) {
                String prefix = part.name().toLowerCase(Locale.ROOT) + ".";
                float[] choice = CHOICE[part.ordinal()];
                // Missing keys fall back to defaults. Stored values go through the same wrapping
                // and clamping as the setters, so a hand-edited file cannot push values out of
                // range. The saturation fallback is 1 even for SWORD and ARMAMENT.
                choice[0] = ((read(properties, prefix + "hue", part.defaultHue) % 360F) + 360F) % 360F;
                choice[1] = clamp(read(properties, prefix + "saturation", DEFAULT_SATURATION));
                choice[2] = clamp(read(properties, prefix + "brightness", DEFAULT_BRIGHTNESS));
            }
        } catch (IOException | NumberFormatException ignored) {
            // One unparsable value resets every part, including parts already read successfully.
            reset();
        }
    }

    /**
     * Rewrites the whole file with every part. It does not call load(), so saving before any read
     * writes the starting values in CHOICE.
     */
    public static void save() {
        Properties properties = new Properties();
        for (Part part : Part.values()) {
            String prefix = part.name().toLowerCase(Locale.ROOT) + ".";
            float[] choice = CHOICE[part.ordinal()];
            properties.setProperty(prefix + "hue", Float.toString(choice[0]));
            properties.setProperty(prefix + "saturation", Float.toString(choice[1]));
            properties.setProperty(prefix + "brightness", Float.toString(choice[2]));
        }
        try (OutputStream out = Files.newOutputStream(file())) {
            properties.store(out, "Cores do Ryuo (Haki do Armamento avancado)");
        } catch (IOException ignored) {
            // Se nao der pra salvar, a cor da sessao atual vale mesmo assim.
        }
    }

    private static float read(Properties properties, String key, float fallback) {
        String value = properties.getProperty(key);
        // A malformed number throws NumberFormatException up to load(), which then resets
        // everything.
        return value == null ? fallback : Float.parseFloat(value);
    }
}
