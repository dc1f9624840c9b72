/*
 * Draws a countdown overlay, registered above the food-level bar, from a tick count that other
 * code stores through setRemainingTicks. On each frame it turns the ticks into minutes and
 * zero-padded seconds. It centers the translated text on a parchment panel at the top of the
 * screen. It draws nothing while no timer is set, when there is no player, or when the GUI is
 * hidden.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.ability.OverlayRegistry;
import net.mcreator.voidcentury.ability.ParchmentGui;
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
 * HUD countdown centered at the top of the screen, drawn in the warning color
 * for the last 30 seconds. The remaining time is set from outside; this class
 * only draws it.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CountdownTimer {
    private static final int topMargin = 8;
    private static final int warningSeconds = 30;
    private static final int urgentColor = 0xFFF0E2C0;
    private static final int warningColor = 0xFFC03A30;

    /**
     * Any negative value hides the overlay, so setRemainingTicks(-1) clears a running countdown.
     */
    private static int remainingTicks = -1; // <0: sin timer

    private CountdownTimer() {
    }

    public static void setRemainingTicks(int ticks) {
        remainingTicks = ticks;
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        OverlayRegistry.registerAbove(event, VanillaGuiOverlay.FOOD_LEVEL.id(), "voidcentury_countdown",
                CountdownTimer::renderCountdown);
    }

    private static void renderCountdown(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth,
            int screenHeight) {
        if (remainingTicks < 0)
            return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_)
            return; // F1: no chrome

        // Integer division truncates at 20 ticks per second: 1250 ticks give 62 seconds, which are
        // passed as arguments 1 and "02".
        int totalSeconds = remainingTicks / 20;
        MutableComponent text = Component.m_237110_("voidcentury.hud.countdown",
                new Object[] { totalSeconds / 60, String.format("%02d", totalSeconds % 60) });
        // The panel uses the same x and measured width, with a height of 9, so it lines up with
        // the text.
        int textX = (screenWidth - minecraft.f_91062_.m_92852_(text)) / 2;
        // Parchment panel behind the text.
        net.mcreator.voidcentury.ability.ParchmentGui.drawPanel(guiGraphics, textX, topMargin,
                minecraft.f_91062_.m_92852_(text), 9);
        // At 30 seconds or fewer the text uses warningColor; above that it uses urgentColor.
        guiGraphics.m_280614_(minecraft.f_91062_, text, textX, topMargin,
                totalSeconds <= warningSeconds ? warningColor : urgentColor, false);
    }
}
