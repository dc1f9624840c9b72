/*
 * Keeps a countdown tick count pushed in through setRemainingTicks and draws it each frame as a
 * centred minutes-and-seconds label. register attaches renderOverlay next to the vanilla
 * food-level overlay. renderOverlay reads the shared static value, converts it to seconds and
 * picks a colour by how few seconds remain.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD overlay showing the remaining countdown as minutes and seconds.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CountdownTimer {

    /** Synced ticks; negative means no countdown is active. */
    private static int remainingTicks = -1;

    private CountdownTimer() {
    }

    /**
     * Stores the value as given; any negative number hides the overlay from the next frame on.
     */
    public static void setRemainingTicks(int ticks) {
        remainingTicks = ticks;
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        // Registers the draw callback above the vanilla food-level overlay, under the id taken
        // from the string table.
        OverlayRegistrar.registerAboveOverlay(event, VanillaGuiOverlay.FOOD_LEVEL.id(), StringDecoder.lookup(272), CountdownTimer::renderOverlay);
    }

    private static void renderOverlay(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        // No countdown is active, so nothing is drawn.
        if (remainingTicks < 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // Integer division at 20 ticks per second truncates: 1250 ticks give 62 seconds, shown as
        // 1 minute and 2 seconds, with the seconds part run through the looked-up format string.
        int seconds = remainingTicks / 20;
        MutableComponent text = Component.m_237110_(StringDecoder.lookup(273),
                seconds / 60,
                String.format(StringDecoder.lookup(274), seconds % 60));
        // Centres the label by halving the horizontal space left beside its text width.
        int x = (screenWidth - mc.f_91062_.m_92852_(text)) / 2;
        int y = TIMER_Y;
        GuiPanels.drawPanel(graphics, x, y, mc.f_91062_.m_92852_(text), 9);
        // At 30 seconds or fewer the label switches to the warning colour, so 31 seconds still
        // shows the normal colour.
        int color = seconds <= WARNING_THRESHOLD ? WARNING_COLOR : NORMAL_COLOR;
        graphics.m_280614_(mc.f_91062_, text, x, y, color, false);
    }

    private static final int TIMER_Y = 8;
    private static final int WARNING_THRESHOLD = 30;
    private static final int NORMAL_COLOR = 0xFFF0E2C0;
    private static final int WARNING_COLOR = 0xFFC03A30;
}
