/*
 * A timing minigame in which a needle sweeps back and forth across a bar, and space or left click
 * stops it. Each press sends one Attempt packet to the server, carrying whether the needle was
 * inside the drawn zone. A hit closes the screen. A miss redraws the zone and restarts the sweep,
 * until three misses close it too. The needle position comes only from wall-clock time since the
 * last reset, so rendering and strike always agree.
 */
package net.mcreator.voidcentury.client.covenant;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.covenant.ArmCut;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

/**
 * Minijogo do corte do braço: parar a agulha em vaivém dentro da zona
 * sorteada, com espaço ou clique, em até três tentativas.
 */
@OnlyIn(Dist.CLIENT)
public class ArmCutScreen extends Screen {
    /** Meia-volta em ms. */
    private static final long SWEEP = 900L;
    /**
     * Zone width as a fraction of the bar: 0.08 of 240 px is about 19 px.
     */
    private static final float ZONE = 0.08f;
    private static final int TRIES = 3;

    private static final int BAR_WIDTH = 240, BAR_HEIGHT = 16;

    private static final int ZONE_FILL = 0xB0E05050;

    private static final int BAR_FILL = 0xC00E0A12;
    private static final int NEEDLE = 0xFFFFFFFF;

    private static final RandomSource RANDOM = RandomSource.m_216327_();

    /**
     * Wall-clock time of the last reset; the needle phase is measured from here.
     */
    private long start;
    private float zone;
    private int misses;

    public ArmCutScreen() {
        super(Component.m_237115_("gui.voidcentury.armcut.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new ArmCutScreen());
    }

    @Override
    protected void m_7856_() {
        reset();
    }

    /** Reinicia a agulha e sorteia uma nova zona. */
    private void reset() {
        start = System.currentTimeMillis();
        // The zone start falls in [0.10, 0.82), so its end stays below 0.90 and the zone always
        // lies inside the bar.
        zone = 0.10f + RANDOM.m_188501_() * 0.72f;
    }

    /** Posição da agulha, em vaivém entre 0 e 1. */
    private float needle() {
        // Elapsed time modulo one full round trip (1800 ms), scaled to [0, 2); values above 1 fold
        // back, so 1350 ms gives t = 1.5 and a needle at 0.5.
        float t = (System.currentTimeMillis() - start) % (2 * SWEEP) / (float) SWEEP;
        return t <= 1.0f ? t : 2.0f - t;
    }

    private void strike() {
        float at = needle();
        // Both edges count as inside the zone.
        boolean hit = at >= zone && at <= zone + ZONE;
        // Every attempt is reported, hits and misses alike, before the screen decides what to do
        // next.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.Attempt(hit));
        if (hit) {
            m_7379_();
        } else if (++misses >= TRIES) {
            m_7379_();
        } else {
            // After a miss the zone moves and the sweep restarts from 0.
            reset();
        }
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_SPACE) {
            strike();
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Clique esquerdo também golpeia.
        if (button == 0) {
            strike();
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        int x = this.f_96543_ / 2 - BAR_WIDTH / 2;
        int y = this.f_96544_ / 2 - BAR_HEIGHT / 2;
        Ui.panel(g, x, y, BAR_WIDTH, BAR_HEIGHT);
        g.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BAR_FILL);
        // Converts the zone fractions into pixels; zone 0.5 starts 120 px into the 240 px bar.
        int zoneL = x + (int) (zone * BAR_WIDTH);
        int zoneR = x + (int) ((zone + ZONE) * BAR_WIDTH);
        g.m_280509_(zoneL, y, zoneR, y + BAR_HEIGHT, ZONE_FILL);
        int needleX = x + (int) (needle() * BAR_WIDTH);
        g.m_280509_(needleX - 1, y - 2, needleX + 1, y + BAR_HEIGHT + 2, NEEDLE);
        // Título e dica centralizados acima da barra; tentativas restantes abaixo.
        Ui.title(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, y - 40);
        Ui.hint(g, this.f_96547_, Component.m_237115_("gui.voidcentury.armcut.hint"), this.f_96543_ / 2, y - 26);
        // Remaining tries are TRIES minus misses, so the display counts down 3, 2, 1.
        g.m_280653_(this.f_96547_, Component.m_237110_("gui.voidcentury.armcut.tries", TRIES - misses)
                .m_130940_(ChatFormatting.RED), this.f_96543_ / 2, y + BAR_HEIGHT + 14, 0xFFFFFF);
        super.m_88315_(g, mouseX, mouseY, pt);
    }
}
