package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.ability.HakiWheelScreen;
import net.mcreator.voidcentury.ability.PassiveSkillScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Remembers where the cursor was when one of this mod's screens closed and
 * moves it back there when the next one opens.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CursorMemory {
    /**
     * A negative value means no position has been saved yet, so opening a screen does not move the
     * cursor.
     */
    private static double savedX = -1;
    private static double savedY = -1;
    private static Screen lastScreen;

    private CursorMemory() {
    }

    @SubscribeEvent
    public static void onOpen(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // Only screens accepted by isMcreatorScreen restore the cursor, and only once a position
        // has been saved.
        if (!isMcreatorScreen(screen) || savedX < 0)
            return; // solo las pantallas propias recuerdan la posición
        // Init runs again on resize for the same screen instance. Restoring the cursor again would
        // move it while the screen is in use.
        if (screen == lastScreen)
            return; // a reflow event, not a new opening
        lastScreen = screen;
        Minecraft mc = Minecraft.m_91087_();
        GLFW.glfwSetCursorPos(mc.m_91268_().m_85439_(), savedX, savedY);
    }

    @SubscribeEvent
    public static void onClose(ScreenEvent.Closing event) {
        if (!isMcreatorScreen(event.getScreen()))
            return;
        Minecraft mc = Minecraft.m_91087_();
        // The raw cursor position in window coordinates is stored, which is what glfwSetCursorPos
        // takes back.
        savedX = mc.f_91067_.m_91589_(); // GLFW espera coordenadas con el origen arriba-izquierda
        savedY = mc.f_91067_.m_91594_();
        // Cleared so that the next screen restores the cursor, even if it is the same instance
        // reopened.
        lastScreen = null;
    }

    /**
     * Any screen of this mod's package, except the haki wheel and the passive skill screen.
     */
    private static boolean isMcreatorScreen(Screen screen) {
        // Matching is done by package prefix of the class name, so any new screen in this package
        // is included unless it is excluded here.
        return screen != null
                && screen.getClass().getName().startsWith("net.mcreator.voidcentury.")
                && !(screen instanceof net.mcreator.voidcentury.ability.HakiWheelScreen)
                && !(screen instanceof net.mcreator.voidcentury.ability.PassiveSkillScreen);
    }
}
