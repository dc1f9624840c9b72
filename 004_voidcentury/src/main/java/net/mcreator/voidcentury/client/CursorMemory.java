package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.client.technique.TechniqueWheelScreen;
import net.mcreator.voidcentury.support.RadialMenuScreen;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Makes the cursor reappear where it was when the player reopens one of our screens.
 *
 * <p>The cursor position is remembered when a tracked screen closes and applied again when the
 * next tracked screen opens. Tracked screens are those whose class name starts with the mod's
 * package prefix, except {@link RadialMenuScreen} and {@link AbilityScreen}.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CursorMemory {

    private CursorMemory() {}

    /** Where the cursor was when the last tracked screen closed; negative until one has closed. */
    private static double savedX = -1;
    private static double savedY = -1;

    /** The screen instance the position was last restored onto, so it is restored only once. */
    private static Screen lastScreen;

    @SubscribeEvent
    public static void onOpen(ScreenEvent.Init.Post event) {
        Screen opened = event.getScreen();
        if (!isTrackedScreen(opened)) return;
        // Nothing is restored before a tracked screen has closed, and a screen that is
        // re-initialised, for example on resize, is restored only once.
        if (savedX < 0 || opened == lastScreen) return;
        lastScreen = opened;

        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        GLFW.glfwSetCursorPos(window, savedX, savedY);
    }

    @SubscribeEvent
    public static void onClose(ScreenEvent.Closing event) {
        if (!isTrackedScreen(event.getScreen())) return;
        Minecraft mc = Minecraft.m_91087_();
        // Read at closing time so the next tracked screen opens at the point the player left.
        savedX = mc.f_91067_.m_91589_();
        savedY = mc.f_91067_.m_91594_();
        // Cleared so the next tracked screen gets the position even if it reuses the same
        // instance.
        lastScreen = null;
    }

    private static boolean isTrackedScreen(Screen screen) {
        if (screen == null) return false;
        // These two screens neither save nor restore the cursor.
        if (screen instanceof RadialMenuScreen || screen instanceof TechniqueWheelScreen) return false;
        Class<?> screenClass = screen.getClass();
        return screenClass.getName().startsWith(StringDecoder.lookup(296));
    }
}
