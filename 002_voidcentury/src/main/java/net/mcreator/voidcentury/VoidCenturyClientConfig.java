package net.mcreator.voidcentury;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-only settings: which HUD is drawn, and the position, scale, theme
 * and style of its panels.
 *
 * The in-game screen saves through the helpers below, so nothing here has to
 * be edited by hand. Panel positions are fractions of the screen and are
 * clamped to 0..1.
 */
public final class VoidCenturyClientConfig {

    public static final ForgeConfigSpec SPEC;

    /** What draws the HUD. VOID is this mod's layout; MINEPIECE leaves the
     * HUD to MinePiece; NONE draws neither. */
    public static final ForgeConfigSpec.EnumValue<Hud> HUD;
    public static final ForgeConfigSpec.BooleanValue SMOOTH;
    /** Key hints at the foot of the combat panel. */
    public static final ForgeConfigSpec.BooleanValue KEY_HINTS;
    /** The bounty drawn as a wanted poster. */
    public static final ForgeConfigSpec.BooleanValue POSTER;
    /** The grid that fades behind the panels. */
    public static final ForgeConfigSpec.BooleanValue GRID;
    /** Scrolling the mouse wheel changes the selected technique. */
    public static final ForgeConfigSpec.BooleanValue SCROLL_CYCLE;
    /** The key that has to be held for the wheel to change techniques instead of
     * switching hotbar slots. */
    public static final ForgeConfigSpec.EnumValue<Modifier> SCROLL_MODIFIER;
    /** Part 004's HUD switches (support/HakiOverlayState, HudSettingsScreen). */
    public static final ForgeConfigSpec.BooleanValue SHOW_COORDS, SHOW_ARMOR, SHOW_HEALTH, SHOW_COMPASS, SHOW_FPS;
    /** Part 001's cloth sway of worn GeckoLib bones (misc/EntitySwayHandler). */
    public static final ForgeConfigSpec.BooleanValue SWAY;
    /** Part 001's particle bloom (client/vfx/HdParticles), its ClientConfig.isEnabled. */
    public static final ForgeConfigSpec.BooleanValue HD_PARTICLES;
    /** Part 001's own particles (misc/VoidParticle); off, vanilla ones stand in. */
    public static final ForgeConfigSpec.BooleanValue PARTICLES;

    public enum Modifier {
        SHIFT, CTRL, ALT, NONE
    }

    public enum Hud {
        VOID, MINEPIECE, NONE
    }

    /** Movable panels. Each has a default position as a fraction of the screen. */
    public enum Panel {
        COMBAT(0.0, 1.0),
        MOVEMENT(0.0, 0.58),
        DEFENSIVE(0.0, 0.3),
        ABILITIES(1.0, 1.0),
        STATUS(1.0, 0.0),
        HAKI(1.0, 0.5),
        // Part 004's HUD sections add the belly counter (its default corner, top left, is the one no other panel takes).
        BELLY(0.0, 0.0),
        // Part 001's story panel (misc/StoryStateOverlay), top centre.
        STORY(0.5, 0.0);

        public final double defaultX;
        public final double defaultY;

        Panel(double x, double y) {
            defaultX = x;
            defaultY = y;
        }

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * MinePiece's own HUD layers, placed in pixels from the bottom edge of the
     * screen and shown, hidden or nudged from this mod's config.
     */
    public enum BasePanel {
        MAIN(-133, -44, 124, 44),
        BATTLE(-6, -20, 122, 20),
        MOVEMENT(-8, -53, 16, 16),
        KEYS(91, -25, 78, 26);

        /** Signed offset from the screen centre for MOVEMENT and KEYS, from the
         * left edge for the others. */
        public final int anchorX;
        /** Signed offset from the bottom edge. */
        public final int anchorY;
        public final int width;
        public final int height;

        BasePanel(int ax, int ay, int w, int h) {
            anchorX = ax;
            anchorY = ay;
            width = w;
            height = h;
        }

        public int x(int screenW) {
            // MOVEMENT and KEYS hang off the centre. On a 1920-wide screen MOVEMENT lands at 960 -
            // 8 = 952, while MAIN sits at 0 - 133 = -133.
            return (this != MOVEMENT && this != KEYS ? 0 : screenW / 2) + anchorX;
        }

        public int y(int screenH) {
            // The anchors are negative, so layers sit above the bottom edge. With a 1080-high
            // screen, MAIN's top is 1080 - 44 = 1036.
            return screenH + anchorY;
        }

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** The settings one MinePiece layer keeps. */
    public record BaseConfig(ForgeConfigSpec.BooleanValue show,
                              ForgeConfigSpec.IntValue dx,
                              ForgeConfigSpec.IntValue dy) {
    }

    /** ARGB colours of a panel: background, border, accent, bright and muted. */
    public enum Theme {
        /**
         * These are signed ints holding ARGB, so an alpha byte at 0x80 or above shows up as a
         * negative value.
         */
        GOLD(-1341321966, -11912418, -1526710, -3108, -6647942),
        CRIMSON(-1340863988, -11657955, -3718086, -6944, -6653320),
        SEA(-1341648876, -15253170, -12599392, -2099215, -8742251),
        VERDANT(-1341517303, -14334948, -8404928, -1443876, -7955848),
        ROYAL(-1341191658, -13230000, -6587424, -1186561, -7439718);

        public final int panel, border, accent, bright, muted;

        Theme(int panel, int border, int accent, int bright, int muted) {
            this.panel = panel;
            this.border = border;
            this.accent = accent;
            this.bright = bright;
            this.muted = muted;
        }
    }

    /** How the frame of a panel is drawn. */
    public enum Style {
        SLANTED,
        ROUNDED,
        HEX,
        MINIMAL,
        BRACKETS
    }

    /** The settings one panel keeps. */
    public record PanelConfig(ForgeConfigSpec.BooleanValue show,
                               ForgeConfigSpec.DoubleValue x,
                               ForgeConfigSpec.DoubleValue y,
                               ForgeConfigSpec.DoubleValue scale,
                               ForgeConfigSpec.EnumValue<Theme> theme,
                               ForgeConfigSpec.EnumValue<Style> style) {
    }

    /**
     * Filled in the static block for every constant, so of() never returns null for a declared
     * Panel or BasePanel.
     */
    private static final Map<Panel, PanelConfig> PANELS = new EnumMap<>(Panel.class);
    private static final Map<BasePanel, BaseConfig> BASE = new EnumMap<>(BasePanel.class);

    static {
        // The ConfigLang builder drops the other language from every comment below before Forge
        // stores it.
        ForgeConfigSpec.Builder b = new net.mcreator.voidcentury.support.DevFlags.CommentBuilder();

        // The head line is shared by both paragraphs. The blank line must stay between them, or
        // both languages are kept.
        b.comment(
            "Void Century - HUD",
            "A tela (tecla M, depois HUD de Combate) mexe em tudo isto sem digitar numero.",
            "",
            "The in-game screen (key M, then Combat HUD) edits all of this without typing."
        ).push("hud");

        HUD = b.comment(
                "",
                "VOID      os paineis deste addon",
                "MINEPIECE o HUD do MinePiece, como ele vem",
                "NONE      nenhum dos dois")
            .defineEnum("hud", Hud.VOID);

        SMOOTH = b.comment("", "Barras que correm ate o valor novo em vez de pular.")
            .define("smooth", true);

        KEY_HINTS = b.comment("Dicas de tecla no rodape do painel de combate.")
            .define("keyHints", true);

        POSTER = b.comment("A recompensa desenhada como um cartaz de procurado.")
            .define("poster", true);

        GRID = b.comment("A grade que desbota atras dos paineis.")
            .define("grid", true);

        SCROLL_CYCLE = b.comment(
                "",
                "Girar a roda do mouse troca a tecnica selecionada.",
                "Precisa de uma tecla segurada junto, senao a roda deixa de trocar de item.")
            .define("scrollCycle", false);

        SCROLL_MODIFIER = b.comment("SHIFT, CTRL, ALT ou NONE.")
            .defineEnum("scrollModifier", Modifier.SHIFT);

        SHOW_COORDS = b.define("showCoords", true);
        SHOW_ARMOR = b.define("showArmor", true);
        SHOW_HEALTH = b.define("showHealth", true);
        SHOW_COMPASS = b.define("showCompass", true);
        SHOW_FPS = b.define("showFps", true);
        SWAY = b.define("sway", true);
        HD_PARTICLES = b.define("hdParticles", true);
        PARTICLES = b.define("particles", true);

        // Each panel gets its own section, for example hud.combat.x. Every push needs the matching
        // pop, or later keys nest under the wrong panel.
        for (Panel p : Panel.values()) {
            b.push(p.id());
            PANELS.put(p, new PanelConfig(
                b.define("show", true),
                b.comment("0.0 = encostado a esquerda, 1.0 = a direita.")
                    .defineInRange("x", p.defaultX, 0.0, 1.0),
                b.comment("0.0 = encostado no topo, 1.0 = embaixo.")
                    .defineInRange("y", p.defaultY, 0.0, 1.0),
                b.defineInRange("scale", 1.0, 0.5, 2.0),
                b.comment("GOLD, CRIMSON, SEA, VERDANT, ROYAL.")
                    .defineEnum("theme", Theme.GOLD),
                b.comment("SLANTED, ROUNDED, HEX, MINIMAL, BRACKETS.")
                    .defineEnum("style", Style.SLANTED)
            ));
            b.pop();
        }

        b.comment(
            "",
            "As camadas do HUD do MinePiece: ligar, desligar e deslocar em pixel.",
            "So valem quando hud = MINEPIECE.",
            "",
            "MinePiece's own HUD layers: show, hide and nudge in pixels.",
            "Only used when hud = MINEPIECE."
        ).push("base");

        for (BasePanel p : BasePanel.values()) {
            b.push(p.id());
            BASE.put(p, new BaseConfig(
                b.define("show", true),
                b.defineInRange("dx", 0, -4096, 4096),
                b.defineInRange("dy", 0, -4096, 4096)
            ));
            b.pop();
        }
        // This closes "base". The pop below closes "hud", so both must stay for build() to see a
        // balanced tree.
        b.pop();

        b.pop();
        SPEC = b.build();
    }

    private VoidCenturyClientConfig() {
    }

    /** Falls back to the default while the config is not loaded yet. */
    private static <T> T read(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        // Forge throws IllegalStateException when a value is read before the config is loaded.
        // Each fallback must match the default given in the static block.
        try {
            return value.get();
        } catch (IllegalStateException notLoadedYet) {
            return fallback;
        }
    }

    private static <T> void write(ForgeConfigSpec.ConfigValue<T> value, T v) {
        // Every write is followed by a save. position() and offset() therefore save twice, once
        // per axis.
        value.set(v);
        value.save();
    }

    public static Hud hud() {
        return read(HUD, Hud.VOID);
    }

    public static void hud(Hud h) {
        write(HUD, h);
    }

    public static boolean smooth() {
        return read(SMOOTH, true);
    }

    public static boolean keyHints() {
        return read(KEY_HINTS, true);
    }

    public static boolean poster() {
        return read(POSTER, true);
    }

    public static boolean grid() {
        return read(GRID, true);
    }

    public static boolean isSwayEnabled() {
        return read(SWAY, true);
    }

    /** Whether particles are drawn with bloom (part 001's client/vfx/HdParticles). */
    public static boolean isEnabled() {
        return read(HD_PARTICLES, true);
    }

    public static boolean particlesEnabled() {
        return read(PARTICLES, true);
    }

    public static boolean scrollCycle() {
        return read(SCROLL_CYCLE, false);
    }

    public static Modifier scrollModifier() {
        return read(SCROLL_MODIFIER, Modifier.SHIFT);
    }

    public static void toggle(ForgeConfigSpec.BooleanValue option) {
        // If the config is not loaded yet, the value is taken as true, so the first toggle writes
        // false.
        write(option, !read(option, true));
    }

    public static <T extends Enum<T>> void cycle(ForgeConfigSpec.EnumValue<T> option, T v) {
        write(option, v);
    }

    public static PanelConfig of(Panel p) {
        return PANELS.get(p);
    }

    public static boolean show(Panel p) {
        return read(of(p).show(), true);
    }

    public static void toggle(Panel p) {
        // This flips the value read back through show(). Before loading, that value is true, so
        // the first toggle writes false.
        write(of(p).show(), !show(p));
    }

    public static double x(Panel p) {
        return read(of(p).x(), p.defaultX);
    }

    public static double y(Panel p) {
        return read(of(p).y(), p.defaultY);
    }

    public static void position(Panel p, double x, double y) {
        // Values are clamped to 0..1 before they are set, which matches the defineInRange bounds.
        // Out-of-range drags from the screen are stored at the edge instead of being rejected.
        write(of(p).x(), clamp(x));
        write(of(p).y(), clamp(y));
    }

    public static void reset(Panel p) {
        // This writes the enum's default position back, and it takes effect immediately.
        position(p, p.defaultX, p.defaultY);
    }

    public static double scale(Panel p) {
        return read(of(p).scale(), 1.0);
    }

    public static void scale(Panel p, double s) {
        // Same bounds as the scale range, so a value outside 0.5..2.0 is pinned to the nearest
        // end.
        write(of(p).scale(), Math.max(0.5, Math.min(2.0, s)));
    }

    public static Theme theme(Panel p) {
        return read(of(p).theme(), Theme.GOLD);
    }

    public static void theme(Panel p, Theme t) {
        write(of(p).theme(), t);
    }

    public static Style style(Panel p) {
        return read(of(p).style(), Style.SLANTED);
    }

    public static void style(Panel p, Style s) {
        write(of(p).style(), s);
    }

    /** Sets every panel at once. */
    public static void themeAll(Theme t) {
        // One save per panel, since each theme() call writes and saves.
        for (Panel p : Panel.values())
            theme(p, t);
    }

    public static void styleAll(Style s) {
        for (Panel p : Panel.values())
            style(p, s);
    }

    public static BaseConfig of(BasePanel p) {
        return BASE.get(p);
    }

    public static boolean show(BasePanel p) {
        return read(of(p).show(), true);
    }

    public static void toggle(BasePanel p) {
        write(of(p).show(), !show(p));
    }

    public static int dx(BasePanel p) {
        return read(of(p).dx(), 0);
    }

    public static int dy(BasePanel p) {
        return read(of(p).dy(), 0);
    }

    /**
     * There is no clamp here, unlike the -4096..4096 range in the spec.
     */
    public static void offset(BasePanel p, int dx, int dy) {
        write(of(p).dx(), dx);
        write(of(p).dy(), dy);
    }

    public static void reset(BasePanel p) {
        // Zero offsets put the layer back at its anchor from x() and y().
        offset(p, 0, 0);
    }

    private static double clamp(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}
