/*
 * Runs a timing minigame: a marker sweeps back and forth across a bar and the player stops it with
 * space or a left click, trying to land inside a randomly placed zone. Each press sends the
 * hit-or-miss result to the server as an ArmCut.CutResultMessage. A hit closes the screen at once.
 * A miss either closes it once the attempts run out or moves the zone and restarts the sweep. The
 * marker position comes from wall-clock time since startTime, so drawing and scoring read the same
 * value without per-tick state.
 */
package net.mcreator.voidcentury.support;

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

@OnlyIn(Dist.CLIENT)
public class TimingScreen extends Screen {

    /**
     * The marker takes 900 ms to cross the bar one way, so a full sweep there and back lasts 1800
     * ms.
     */
    private static final long HALF_CYCLE_MS = 900;

    /**
     * The zone width as a fraction of the bar: 0.08 × 240 = 19.2, which is drawn about 19 pixels
     * wide.
     */
    private static final float HIT_WINDOW = 0.08f;

    private static final int MAX_ATTEMPTS = 3;

    private static final int BAR_WIDTH = 240, BAR_HEIGHT = 16;

    private static final int HIT_ZONE_COLOR = 0xB0E05050, BAR_COLOR = 0xC00E0A12, MARKER_COLOR = 0xFFFFFFFF;

    private static final RandomSource random = RandomSource.m_216327_();

    private long startTime;

    private float targetPos;

    private int attempts;

    public TimingScreen() {
        super(Component.m_237115_(StringDecoder.lookup(275)));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new TimingScreen());
    }

    @Override

    protected void m_7856_() {
        // Each time this hook runs it picks a new zone and restarts the sweep from the left edge.
        resetTarget();
    }

    private void resetTarget() {
        startTime = System.currentTimeMillis();
        // The zone start falls in [0.1, 0.82), so its end stays below 0.9 and the zone never runs
        // past the bar.
        targetPos = 0.1f + random.m_188501_() * 0.72f;
    }

    private float currentPosition() {
        // The phase runs 0..2 over each 1800 ms cycle and is folded into a triangle wave. At 2250
        // ms, 2250 % 1800 = 450 gives 0.5 on the way out. At 1350 ms the phase is 1.5, which gives
        // 2 − 1.5 = 0.5 on the way back.
        float phase = (System.currentTimeMillis() - startTime) % (HALF_CYCLE_MS * 2) / (float) HALF_CYCLE_MS;
        return phase <= 1f ? phase : 2f - phase;
    }

    private void submit() {
        float position = currentPosition();
        // Both zone edges count as hits, so the hit span is [targetPos, targetPos + 0.08].
        boolean success = position >= targetPos && position <= targetPos + HIT_WINDOW;
        // A result goes to the server on every press, for misses as well as hits, before the
        // screen decides whether to close.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.CutResultMessage(success));
        if (success) {
            m_7379_();
            return;
        }
        // The pre-increment counts only misses, so the third miss closes the screen.
        if (++attempts >= MAX_ATTEMPTS) {
            m_7379_();
            return;
        }
        resetTarget();
    }

    @Override

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            submit();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            submit();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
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

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = f_96543_ / 2 - BAR_WIDTH / 2, y = f_96544_ / 2 - BAR_HEIGHT / 2;

        GuiPanels.drawPanel(g, x, y, BAR_WIDTH, BAR_HEIGHT);
        g.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BAR_COLOR);
        // The zone is drawn from the same fractions used for scoring, truncated to whole pixels,
        // so its drawn edges can be up to a pixel off the scoring bounds.
        g.m_280509_(x + (int) (targetPos * BAR_WIDTH), y, x + (int) ((targetPos + HIT_WINDOW) * BAR_WIDTH), y + BAR_HEIGHT, HIT_ZONE_COLOR);
        int markerX = x + (int) (currentPosition() * BAR_WIDTH);
        g.m_280509_(markerX - 1, y - 2, markerX + 1, y + BAR_HEIGHT + 2, MARKER_COLOR);

        GuiPanels.drawTooltip(g, f_96547_, f_96539_, f_96543_ / 2, y - 40);
        GuiPanels.drawCenteredText(g, f_96547_, Component.m_237115_(StringDecoder.lookup(276)), f_96543_ / 2, y - 26);
        // The remaining count reads 3, 2, 1 as misses pile up. It never shows 0 because the screen
        // closes on the third miss.
        g.m_280653_(f_96547_, Component.m_237110_(StringDecoder.lookup(277), new Object[]{MAX_ATTEMPTS - attempts}).m_130940_(ChatFormatting.RED), f_96543_ / 2, y + BAR_HEIGHT + 14, 0xFFFFFF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

}
