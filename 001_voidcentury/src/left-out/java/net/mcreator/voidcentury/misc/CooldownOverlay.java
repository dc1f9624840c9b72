/*
 * Draws a centered countdown timer near the top of the in-game HUD, layered above the food-level
 * overlay. Its only state is a static tick count that other code sets through setRemainingTicks.
 * The render callback reads that count on every frame, hides the timer while it is negative, and
 * shows it as minutes and seconds. It switches to a warning color at 30 seconds or less.
 */
package net.mcreator.voidcentury.misc;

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

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD, modid = "voidcentury")
public final class CooldownOverlay {

/**
 * Fixed screen y of the timer text, in GUI pixels from the top.
 */
private static final int TEXT_Y = 8;
/** At or below this many seconds the timer is drawn in the warning color. */
private static final int WARNING_SECONDS = 30;
private static final int TEXT_COLOR = 0xFFF0E2C0;
private static final int WARNING_COLOR = 0xFFC03A30;

/** Remaining ticks to show; negative hides the timer. */
private static int remainingTicks = -1;

private CooldownOverlay() {}

/**
 * There is no range check: any negative value hides the timer, while zero still draws it.
 */
public static void setRemainingTicks(int ticks) {
    remainingTicks = ticks;
}

@SubscribeEvent
public static void register(RegisterGuiOverlaysEvent event) {
    OverlayRegistry.registerOverlayAbove(event, VanillaGuiOverlay.FOOD_LEVEL.id(), StringTable.getString(596),
            CooldownOverlay::renderTimer);
}

private static void renderTimer(ForgeGui gui, GuiGraphics g, float partial, int w, int h) {
    if (remainingTicks < 0) return;
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

    // At 20 ticks per second with integer division, 1250 ticks gives 62 seconds, shown as 1 minute
    // and 2 seconds; the leftover fraction of a second is dropped.
    int totalSeconds = remainingTicks / 20;
    MutableComponent text = Component.m_237110_(StringTable.getString(597),
            totalSeconds / 60, String.format(StringTable.getString(598), totalSeconds % 60));

    int textWidth = mc.f_91062_.m_92852_(text);
    // Centers the text: a width of 320 and a text width of 40 give x = 140.
    int x = (w - textWidth) / 2;
    int y = TEXT_Y;

    // The backdrop is drawn before the text so the text lands on top of it; its height is fixed at
    // 9.
    ScreenDrawing.drawBackdrop(g, x, y, textWidth, 9);
    // 600 ticks makes 30 seconds, which already gets the warning color.
    int color = totalSeconds <= WARNING_SECONDS ? WARNING_COLOR : TEXT_COLOR;
    g.m_280614_(mc.f_91062_, text, x, y, color, false);
}
}
