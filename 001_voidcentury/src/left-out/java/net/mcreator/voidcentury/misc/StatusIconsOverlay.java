/*
 * Registers a HUD layer on the mod bus and draws, right-aligned near the bottom of the screen, a
 * row of small squares for air followed by a stack of text lines that grows upward. Every value is
 * read each frame from ClientCleanup getters and the local player's observation level, and nothing
 * is kept between frames.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Bubble row and timer readouts above the food bar, shown from observation haki level 4.
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class StatusIconsOverlay {
    private static final int ICON_SIZE = 5;
    private static final int ICON_SPACING = 2;
    private static final int BOTTOM_OFFSET = 56;
    private static final int LINE_HEIGHT = 12;
    private static final int COLOR_HUNGER_EMPTY = 0xFF7FE3FF;
    private static final int COLOR_HUNGER_FULL_A = 0x60203040;
    private static final int COLOR_HUNGER_FULL_B = 0x60403030;
    private static final int COLOR_TIMER = 0xFFB9A6FF;
    private static final int COLOR_ABSORPTION = 0xFFC03A30;
    private static final int COLOR_COOLDOWN = 0xFFD84A3A;
    private static final int TEXT_OFFSET = 12;

    private StatusIconsOverlay() {
    }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        OverlayRegistry.registerOverlayAbove(event, VanillaGuiOverlay.FOOD_LEVEL.id(), StringTable.getString(1209),
                StatusIconsOverlay::renderStatusIcons);
    }

    private static void renderStatusIcons(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;
        if (AggroUtil.getObservationHakiLevel(mc.f_91074_) < 4) return;
        int maxBubbles = ClientCleanup.getMaxBubbles();
        int air = ClientCleanup.getCurrentBubbles();
        boolean underwater = ClientCleanup.isUnderwater();
        int y = height - BOTTOM_OFFSET;
        int right = width - TEXT_OFFSET;
        for (int i = 0; i < maxBubbles; i++) {
            // Squares run right to left, 7 px apart: with width 320, right is 308, so square 0
            // spans x 301 to 306 and square 1 spans 294 to 299.
            int x = right - (i + 1) * (ICON_SIZE + ICON_SPACING);
            // Out of water every square uses one dim colour. Under water the first air squares are
            // bright and the rest use the other dim colour, so 3 air out of 10 lights squares 0 to
            // 2.
            int color = !underwater ? COLOR_HUNGER_FULL_B : (i < air ? COLOR_HUNGER_EMPTY : COLOR_HUNGER_FULL_A);
            guiGraphics.m_280509_(x, y, x + ICON_SIZE, y + ICON_SIZE, color);
        }
        int rowY = y - LINE_HEIGHT;
        int stun = ClientCleanup.getStunTicks();
        if (stun > 0) {
            // Ticks become seconds by integer division plus one, so 19 ticks shows 1 and both 20
            // and 25 ticks show 2.
            Component text = Component.m_237110_(StringTable.getString(1210), stun / 20 + 1);
            guiGraphics.m_280614_(mc.f_91062_, text, right - mc.f_91062_.m_92852_(text), rowY, COLOR_TIMER, true);
            rowY -= LINE_HEIGHT;
        } else if (AggroUtil.getObservationHakiLevel(mc.f_91074_) >= 10) {
            Component text = Component.m_237115_(StringTable.getString(1211));
            guiGraphics.m_280614_(mc.f_91062_, text, right - mc.f_91062_.m_92852_(text), rowY, COLOR_HUNGER_EMPTY, true);
            rowY -= LINE_HEIGHT;
        }
        int cooldown = ClientCleanup.getCooldownTicks();
        if (cooldown > 0) {
            // Seconds are split into minutes and a formatted remainder: 1500 ticks gives 76
            // seconds, shown as 1 and 16.
            int seconds = cooldown / 20 + 1;
            Component text = Component.m_237110_(StringTable.getString(1212), seconds / 60,
                    String.format(StringTable.getString(598), seconds % 60));
            guiGraphics.m_280614_(mc.f_91062_, text, right - mc.f_91062_.m_92852_(text), rowY, COLOR_COOLDOWN, true);
            rowY -= LINE_HEIGHT;
        }
        int absorption = ClientCleanup.getEffectTicks();
        // Drawn on the highest remaining row; rowY is not lowered afterwards, so this is the last
        // line.
        if (absorption > 0) {
            int seconds = absorption / 20 + 1;
            Component text = Component.m_237110_(StringTable.getString(1213), seconds / 60,
                    String.format(StringTable.getString(598), seconds % 60));
            guiGraphics.m_280614_(mc.f_91062_, text, right - mc.f_91062_.m_92852_(text), rowY, COLOR_ABSORPTION, true);
        }
    }
}
