/*
 * Runs a timing game on the client: a marker sweeps along a bar, and the player presses space or
 * the left mouse button to stop it inside a highlighted zone. startRound fixes the round's start
 * time and zone, and cursorPosition derives the marker from the elapsed time. attempt judges the
 * press, reports it to the server, and either closes the screen or starts a new round. The tries
 * counter, shared with the drawing code, shows how many misses remain.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.VoidCenturyMod;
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
 * Mini-jogo do corte: um ponto vai e volta na faixa; acertar a zona conta como sucesso,
 * e três erros fecham a tela. Cada tentativa é enviada ao servidor.
 */
@OnlyIn(Dist.CLIENT)
public class ArmCutScreen extends Screen {
    /**
     * Time for one sweep across the bar; a full back-and-forth takes 1800 ms.
     */
    private static final long CYCLE_MS = 900;
    /**
     * Zone width as a fraction of the bar: 0.08 * 240 = 19.2, about 19 px once truncated to
     * pixels.
     */
    private static final float HIT_WINDOW = 0.08F;
    private static final int MAX_TRIES = 3;
    private static final int BAR_WIDTH = 240;
    private static final int BAR_HEIGHT = 16;
    private static final int HIT_COLOR = 0xB0E05050;
    private static final int BAR_COLOR = 0xC00E0A12;
    private static final int MARKER_COLOR = 0xFFFFFFFF;

    /**
     * One static source serves every instance of the screen.
     */
    private static final RandomSource random = RandomSource.m_216327_();

    private long startTime;
    private float targetPos;
    private int tries;

    public ArmCutScreen() {
        super(Component.m_237115_("gui.voidcentury.armcut.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new ArmCutScreen());
    }

    @Override
    protected void m_7856_() {
        startRound();
    }

    private void startRound() {
        this.startTime = System.currentTimeMillis();
        // A zona nunca cola na ponta: a rodada tem que ser vencível.
        this.targetPos = 0.1F + random.m_188501_() * 0.72F;
    }

    /** Triângulo de 0 a 1 a 0 — o ponto vai e volta, sem salto. */
    private float cursorPosition() {
        // Elapsed time wraps every 1800 ms and is scaled so phase runs 0 to 2. At 1350 ms, phase =
        // 1.5 and the marker is at 2 - 1.5 = 0.5, on its way back.
        float phase = (System.currentTimeMillis() - startTime) % (CYCLE_MS * 2) / (float) CYCLE_MS;
        return phase <= 1F ? phase : 2F - phase;
    }

    private void attempt() {
        float cursor = cursorPosition();
        // Both zone edges count as hits. The marker is sampled at the moment of the press, not at
        // the last drawn frame.
        boolean hit = cursor >= targetPos && cursor <= targetPos + HIT_WINDOW;
        // Every press is reported, misses included, before the outcome is applied locally.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.AttemptPacket(hit));
        if (hit) {
            m_7379_();
            return;
        }
        // The third miss closes the screen. Earlier misses restart the clock, so the marker starts
        // again at 0 with a new zone.
        tries++;
        if (tries >= MAX_TRIES) {
            m_7379_();
            return;
        }
        startRound();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Space here and the left mouse button (button 0) below both trigger an attempt and report
        // the event as handled.
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            attempt();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            attempt();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    // Esc não fecha a tela.
    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int barLeft = this.f_96543_ / 2 - BAR_WIDTH / 2;
        int barTop = this.f_96544_ / 2 - BAR_HEIGHT / 2;

        GuiPanels.drawPanel(graphics, barLeft, barTop, BAR_WIDTH, BAR_HEIGHT);
        // The bar fill goes after the panel and before the zone and marker, so each later layer
        // sits on top.
        graphics.m_280509_(barLeft, barTop, barLeft + BAR_WIDTH, barTop + BAR_HEIGHT, BAR_COLOR);
        graphics.m_280509_(barLeft + (int) (targetPos * BAR_WIDTH), barTop,
                barLeft + (int) ((targetPos + HIT_WINDOW) * BAR_WIDTH), barTop + BAR_HEIGHT, HIT_COLOR);

        int markerX = barLeft + (int) (cursorPosition() * BAR_WIDTH);
        // The marker is 2 px wide and reaches 2 px above and below the bar, so it stays visible
        // over the zone.
        graphics.m_280509_(markerX - 1, barTop - 2, markerX + 1, barTop + BAR_HEIGHT + 2, MARKER_COLOR);

        GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, barTop - 40);
        GuiPanels.drawCenteredText(graphics, this.f_96547_, Component.m_237115_("gui.voidcentury.armcut.hint"),
                this.f_96543_ / 2, barTop - 26);

        // Shows the misses left: 3 at the start, 1 after two misses.
        Component triesInfo = Component.m_237110_("gui.voidcentury.armcut.tries", MAX_TRIES - tries)
                .m_130940_(ChatFormatting.RED);
        graphics.m_280653_(this.f_96547_, triesInfo, this.f_96543_ / 2, barTop + BAR_HEIGHT + 14, 0xFFFFFF);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
