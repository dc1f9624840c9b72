/*
 * Builds an options screen that edits the hue, saturation and brightness of one or more Ryuo parts
 * stored in RyuoColorConfig. The parts passed to the constructor decide whether tab buttons
 * appear, and the field part picks which one the presets, sliders and colour wheel act on.
 * Presets, wheel picks and reset write straight into RyuoColorConfig's static state, then call
 * RyuoTextures.apply() and m_232761_. Sliders write through their setter lambda and call
 * RyuoTextures.apply() in m_7691_. Nothing reaches disk until m_7379_ calls RyuoColorConfig.save()
 * and switches back to the parent screen.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Tela de opcoes das cores do Ryuo: um seletor circular HSV a esquerda do
 * painel (angulo = matiz, distancia ao centro = saturacao), abas por peca
 * quando ha mais de uma, presets prontos e um slider por canal (matiz,
 * saturacao, brilho) pra ajuste fino.
 */
@OnlyIn(Dist.CLIENT)
public class RyuoColorScreen extends Screen {

    /**
     * Width shared by the panel, the tab row, each slider and the pair of half-width buttons.
     */
    private static final int WIDTH = 220;
    private static final int HEIGHT = 20;
    private static final int GAP = 4;
    /**
     * Base panel height without tabs. The constructor adds PART_ROW when there is more than one
     * part.
     */
    private static final int PANEL = 192;
    /** Extra de altura quando a tela mostra as abas de peca — so aparecem
     * quando ha mais de uma peca pra escolher. */
    private static final int PART_ROW = 28;
    /**
     * Width of the preset and bottom buttons: (220 - 4) / 2 = 108, so two of them plus one GAP
     * fill WIDTH exactly.
     */
    private static final int HALF = (WIDTH - GAP) / 2;
    /** Raio do seletor de cor circular. */
    private static final int WHEEL_RADIUS = 46;
    /**
     * The wheel is built from 48 angular steps times 8 rings, which is 384 quads. Each quad spans
     * 7.5 degrees and 46 / 8 = 5.75 px of radius.
     */
    private static final int WHEEL_STEPS = 48;
    private static final int WHEEL_RINGS = 8;
    /** Margem entre o seletor e a borda esquerda do painel. */
    private static final int WHEEL_GAP = 18;

    /**
     * key is appended to "gui.voidcentury.ryuo.preset." to get the button's translation key.
     */
    private record Preset(String key, float hue, float saturation, float brightness) {
    }

    /** O branco usa saturacao 0 e brilho acima de 1; os demais ficam na
     * saturacao cheia. */
    private static final Preset[] PRESETS = {
            new Preset("red", 0F, 1F, 1F),
            new Preset("white", 60F, 0F, 1.3F),
            new Preset("green", 130F, 1F, 1F),
            new Preset("orange", 25F, 1F, 1F),
            new Preset("violet", 285F, 1F, 1F),
            new Preset("pink", 330F, 1F, 1F),
            new Preset("blue", 210F, 1F, 1F),
            new Preset("cyan", 185F, 1F, 1F)
    };

    private final Screen parent;
    /**
     * Parts in tab order. row[0] is the part edited first, so the constructor needs at least one
     * part; an empty array fails at row[0].
     */
    private final RyuoColorConfig.Part[] row;
    /** Peca editada pelos sliders, trocada pelas abas acima. */
    private RyuoColorConfig.Part part;
    /**
     * Total panel height, e.g. 192 + 28 = 220 with two parts or 192 with one.
     */
    private final int panel;
    /**
     * Panel top edge, set while the widgets are built and reused by rendering, the wheel centre
     * and the swatches.
     */
    private int top;

    public RyuoColorScreen(Screen parent, String titleKey, RyuoColorConfig.Part... row) {
        super(Component.m_237115_(titleKey));
        this.parent = parent;
        this.row = row;
        this.part = row[0];
        this.panel = PANEL + (row.length > 1 ? PART_ROW : 0);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the widget column horizontally and the whole panel vertically.
        int x = this.f_96543_ / 2 - WIDTH / 2;
        int y = this.f_96544_ / 2 - this.panel / 2;
        this.top = y;
        if (row.length > 1) {
            // Tab width after the gaps are removed, using integer division: two parts give (220 -
            // 4) / 2 = 108, three give 212 / 3 = 70.
            int each = (WIDTH - GAP * (row.length - 1)) / row.length;
            for (int i = 0; i < row.length; i++) {
                RyuoColorConfig.Part choice = row[i];
                GuiPanels.StyledButton button = GuiPanels.createCenteredButton(x + i * (each + GAP), y, each, HEIGHT,
                        Component.m_237115_("gui.voidcentury.ryuo.part." + choice.name().toLowerCase(Locale.ROOT)),
                        b -> {
                            // Only the edited part changes, then m_232761_ is called so the
                            // sliders are rebuilt with that part's values.
                            part = choice;
                            m_232761_();
                        });
                // The tab of the part currently being edited is the only one with f_93623_ set to
                // false.
                button.f_93623_ = choice != part;
                m_142416_(button);
            }
            y += PART_ROW;
        }
        // Lays the presets out two per row. Even indexes go at x and odd indexes at x + 112, and y
        // moves down only after each odd index, so the 8 presets fill 4 rows.
        for (int i = 0; i < PRESETS.length; i++) {
            Preset preset = PRESETS[i];
            int column = x + (i % 2 == 0 ? 0 : HALF + GAP);
            m_142416_(GuiPanels.createCenteredButton(column, y, HALF, HEIGHT,
                    Component.m_237115_("gui.voidcentury.ryuo.preset." + preset.key()),
                    button -> choose(preset)));
            if (i % 2 == 1) y += HEIGHT + GAP;
        }
        y += GAP; /* respiro antes do bloco de sliders */
        // Slider ranges match the config: hue runs 0 to 360 and is wrapped by setHue, while
        // saturation and brightness run 0 to 1.5, the MAX_FACTOR clamp. Each setter lambda reads
        // the field part when it runs, not when it is created.
        m_142416_(new Slider(x, y, "gui.voidcentury.ryuo.hue", 0F, 360F,
                RyuoColorConfig.hue(part), value -> RyuoColorConfig.setHue(part, value), "%.0f\u00b0"));
        y += HEIGHT + 4;
        m_142416_(new Slider(x, y, "gui.voidcentury.ryuo.saturation", 0F, 1.5F,
                RyuoColorConfig.saturation(part), value -> RyuoColorConfig.setSaturation(part, value), "%.2fx"));
        y += HEIGHT + 4;
        m_142416_(new Slider(x, y, "gui.voidcentury.ryuo.brightness", 0F, 1.5F,
                RyuoColorConfig.brightness(part), value -> RyuoColorConfig.setBrightness(part, value), "%.2fx"));
        y += HEIGHT + GAP * 2;
        m_142416_(GuiPanels.createCenteredButton(x, y, HALF, HEIGHT, Component.m_237115_("gui.voidcentury.ryuo.reset"), button -> {
            // Resets every part in this screen's row, not only the one being edited.
            for (RyuoColorConfig.Part choice : row) RyuoColorConfig.reset(choice);
            RyuoTextures.apply();
            m_232761_();
        }));
        // Goes through m_7379_, so leaving by this button also saves.
        m_142416_(GuiPanels.createCenteredButton(x + HALF + GAP, y, HALF, HEIGHT, Component.m_237115_("gui.back"),
                button -> m_7379_()));
    }

    private void choose(Preset preset) {
        // The values pass through the config setters. White's brightness of 1.3 is kept, because
        // it lies inside the 0 to 1.5 clamp.
        RyuoColorConfig.set(part, preset.hue(), preset.saturation(), preset.brightness());
        RyuoTextures.apply();
        m_232761_();
    }

    private final String bladeWhenOpened = blade();

    /**
     * Snapshot of the SWORD colour as "hue/saturation/brightness", taken by the field initializer
     * when the screen is constructed. Reading the getters also triggers the config's one-time
     * load.
     */
    private static String blade() {
        return RyuoColorConfig.hue(RyuoColorConfig.Part.SWORD) + "/" + RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD) + "/" + RyuoColorConfig.brightness(RyuoColorConfig.Part.SWORD);
    }

    @Override
    public void m_7379_() {
        // Saves before switching screens, so every edit made on this screen is written to the
        // properties file.
        RyuoColorConfig.save();
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // Drawing order: background, panel, widgets, title 30 px above the panel, hint 16 px above
        // it, then the wheel and the swatches last.
        GuiPanels.drawPanel(graphics, f_96543_ / 2 - WIDTH / 2, top, WIDTH, panel);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, f_96543_ / 2, top - 30);
        GuiPanels.drawCenteredText(graphics, this.f_96547_, Component.m_237115_("gui.voidcentury.ryuo.hint"), f_96543_ / 2, top - 16);
        wheel(graphics);
        for (int i = 0; i < row.length; i++) {
            // Right-aligns the swatches: the last part sits at centre + 110 - 14 and each earlier
            // one 14 px further left, so the 12 px squares are separated by 2 px gaps.
            swatch(graphics, f_96543_ / 2 + WIDTH / 2 - 14 - (row.length - 1 - i) * 14, row[i]);
        }
    }

    private int wheelX() {
        // Places the wheel centre so its right edge sits WHEEL_GAP px left of the panel: centre -
        // 110 - 18 - 46.
        return f_96543_ / 2 - WIDTH / 2 - WHEEL_GAP - WHEEL_RADIUS;
    }

    private int wheelY() {
        return top + panel / 2;
    }

    private void wheel(GuiGraphics graphics) {
        float cx = wheelX();
        float cy = wheelY();
        // Brightness above 1 is capped for display, the same way swatch() in the config caps it.
        float brightness = Math.min(1F, RyuoColorConfig.brightness(part));
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // Each quad runs from radius inner to outer and from angle from to to. Its corners go
        // inner-from, inner-to, outer-to, outer-from. Example: ring 3, step 10 covers radii 17.25
        // to 23 and angles 75 to 82.5 degrees.
        for (int ring = 0; ring < WHEEL_RINGS; ring++) {
            float inner = WHEEL_RADIUS * ring / (float) WHEEL_RINGS;
            float outer = WHEEL_RADIUS * (ring + 1) / (float) WHEEL_RINGS;
            for (int step = 0; step < WHEEL_STEPS; step++) {
                double from = step * (Math.PI * 2D / WHEEL_STEPS);
                double to = (step + 1) * (Math.PI * 2D / WHEEL_STEPS);
                float hueFrom = (float) Math.toDegrees(from);
                float hueTo = (float) Math.toDegrees(to);
                // At each corner the hue is the angle in degrees and the saturation is radius /
                // WHEEL_RADIUS. The centre is therefore grey at saturation 0 and the rim is fully
                // saturated.
                corner(buffer, matrix, cx, cy, from, inner, hueFrom, inner / WHEEL_RADIUS, brightness);
                corner(buffer, matrix, cx, cy, to, inner, hueTo, inner / WHEEL_RADIUS, brightness);
                corner(buffer, matrix, cx, cy, to, outer, hueTo, outer / WHEEL_RADIUS, brightness);
                corner(buffer, matrix, cx, cy, from, outer, hueFrom, outer / WHEEL_RADIUS, brightness);
            }
        }
        tesselator.m_85914_();
        RenderSystem.disableBlend();
        // Drawn after the quads are flushed so the marker sits on top of the wheel.
        marker(graphics, cx, cy);
    }

    private static void corner(BufferBuilder buffer, Matrix4f matrix, float cx, float cy, double angle, float radius, float hue, float saturation, float brightness) {
        int rgb = RyuoTextures.hsbToRgb(hue, Math.min(1F, saturation), brightness);
        // The vertex is centre plus (cos, sin) times radius. With screen y growing downward, hue
        // increases clockwise, and pickWheel reads it back the same way.
        buffer.m_252986_(matrix, cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, 0F)
                .m_6122_((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255)
                .m_5752_();
    }

    /* Marcador da cor atual (matiz = angulo, saturacao = distancia), borda
     * preta + enchimento branco — visivel em qualquer fundo do seletor. */
    private void marker(GuiGraphics graphics, float cx, float cy) {
        double angle = Math.toRadians(RyuoColorConfig.hue(part));
        // Saturation above 1, up to the 1.5 slider limit, is drawn at the rim, e.g. 1.3 gives 46
        // px.
        float radius = Math.min(1F, RyuoColorConfig.saturation(part)) * WHEEL_RADIUS;
        int x = (int) (cx + Math.cos(angle) * radius);
        int y = (int) (cy + Math.sin(angle) * radius);
        // A 6 px black square under a 4 px white one leaves a 1 px dark border.
        graphics.m_280509_(x - 3, y - 3, x + 3, y + 3, 0xFF000000);
        graphics.m_280509_(x - 2, y - 2, x + 2, y + 2, 0xFFFFFFFF);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The wheel takes the click first when it is inside the radius; otherwise the normal
        // widget handling runs.
        return pickWheel(mouseX, mouseY) || super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return pickWheel(mouseX, mouseY) || super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    private boolean pickWheel(double mouseX, double mouseY) {
        double dx = mouseX - wheelX();
        double dy = mouseY - wheelY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > WHEEL_RADIUS) return false;
        // atan2 returns -180 to 180 degrees, and adding 360 then taking mod 360 maps it to 0 to
        // 360. Example: 10 px right and 10 px up gives dx = 10 and dy = -10, so hue = 315 and
        // saturation = 14.14 / 46 ≈ 0.31.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360D) % 360D);
        RyuoColorConfig.setHue(part, hue);
        // distance is at most WHEEL_RADIUS here, so a pick never sets saturation above 1.
        // Brightness is left unchanged.
        RyuoColorConfig.setSaturation(part, (float) (distance / WHEEL_RADIUS));
        RyuoTextures.apply();
        m_232761_();
        return true;
    }

    private void swatch(GuiGraphics graphics, int x, RyuoColorConfig.Part which) {
        // The frame uses a bright colour for the part being edited and a dark one for the others;
        // the 10 px inside shows the config's swatch colour.
        graphics.m_280509_(x, top - 32, x + 12, top - 20,
                which == part ? 0xFFE05050 : 0xFF3A2030);
        graphics.m_280509_(x + 1, top - 31, x + 11, top - 21, RyuoColorConfig.swatch(which));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Converts between the base slider's normalised f_93577_ and the real range min to max.
     */
    private class Slider extends GuiPanels.StyledSlider {
        private final String labelKey;
        private final float min;
        private final float max;
        private final Consumer<Float> setter;
        private final String format;

        Slider(int x, int y, String labelKey, float min, float max, float current, Consumer<Float> setter, String format) {
            // Starting position is (current - min) / (max - min). For example, hue 60 gives 60 /
            // 360 ≈ 0.167 and saturation 1 gives 1 / 1.5 ≈ 0.667.
            super(x, y, WIDTH, HEIGHT, Component.m_237119_(), (current - min) / (max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.format = format;
            // Builds the label immediately, so it shows the value before the slider is first
            // moved.
            m_5695_();
        }

        private float real() {
            return (float) (min + this.f_93577_ * (max - min));
        }

        @Override
        protected void m_5695_() {
            // Label is "<translated key>: <value>", e.g. "%.2fx" turns saturation 1 into "1.00x".
            m_93666_(Component.m_237115_(labelKey).m_130946_(": ").m_130946_(String.format(format, real())));
        }

        @Override
        protected void m_5697_() {
            // The config setter wraps or clamps the value, so it stays valid whatever the slider
            // reports.
            setter.accept(real());
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            super.m_7691_(mouseX, mouseY);
            // Re-applies the textures after the base handling, so the new colour shows once the
            // slider gesture ends.
            RyuoTextures.apply();
        }
    }
}
