package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

// Remembers where the cursor was (in window coordinates) when a tracked screen closed,
// and restores it when the next tracked screen opens, instead of letting it snap to the
// screen centre.
//
// Screens whose class name carries the tracked prefix are included; the menu screens
// below are left alone so passing through one never clobbers the remembered position.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CursorMemory {
	private CursorMemory() {
	}

	/**
	 * -1 means nothing saved yet; until a tracked screen has closed, opening one leaves the cursor
	 * alone.
	 */
	private static double savedX = -1, savedY = -1;
	private static Screen lastScreen;

	@SubscribeEvent
	public static void onOpen(ScreenEvent.Init.Post event) {
		Screen screen = event.getScreen();
		// The same screen instance gets Init.Post again when it is re-initialised. Skipping it
		// stops a resize from pulling the cursor back to the saved spot.
		if (!isTrackedScreen(screen) || savedX < 0 || screen == lastScreen)
			return;
		// Only the first init of each new screen moves the cursor.
		lastScreen = screen;
		long window = Minecraft.m_91087_().m_91268_().m_85439_();
		GLFW.glfwSetCursorPos(window, savedX, savedY);
	}

	@SubscribeEvent
	public static void onClose(ScreenEvent.Closing event) {
		if (!isTrackedScreen(event.getScreen()))
			return;
		Minecraft mc = Minecraft.m_91087_();
		savedX = mc.f_91067_.m_91589_(); // raw window cursor position
		savedY = mc.f_91067_.m_91594_();
		// Cleared so the next tracked screen, even the same instance reopened, gets the cursor
		// restored.
		lastScreen = null;
	}

	private static boolean isTrackedScreen(Screen screen) {
		// A null screen is never tracked.
		return screen != null
				&& screen.getClass().getName().startsWith(JarIntegrity.getString(687))
				&& !(screen instanceof MenuScreen)
				&& !(screen instanceof RadialMenuScreen2)
				&& !(screen instanceof RadialMenuScreen);
	}
}
