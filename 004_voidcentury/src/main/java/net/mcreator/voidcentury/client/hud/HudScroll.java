package net.mcreator.voidcentury.client.hud;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.minepiece.MinepieceMod;
import net.mcreator.minepiece.network.KeyChangeTechniqueMessage;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles {@link InputEvent.MouseScrollingEvent}. When our overlay is
 * active, no screen is open and the configured modifier is held, scroll wheel
 * input is rerouted to {@link KeyChangeTechniqueMessage} on the upstream side
 * and cancelled so the hotbar doesn't switch slots.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HudScroll {

	private HudScroll() {
	}

	@SubscribeEvent
	public static void onScroll(InputEvent.MouseScrollingEvent event) {
		if (!HakiOverlayState.isActive()) return;

		Minecraft mc = Minecraft.m_91087_();
		// While any screen is open, scrolling is left to that screen.
		if (mc.f_91074_ == null || mc.f_91080_ != null) return;

		HakiOverlayState.HudChoice choice = HakiOverlayState.selectedChoice();
		if (!isModifierActive(mc, choice)) return;
		// The modifier is checked before the delta. A zero-delta event passes through without
		// being cancelled.
		if (event.getScrollDelta() == 0) return;

		// The same message is sent for either scroll direction; the delta's sign is not forwarded.
		MinepieceMod.PACKET_HANDLER.sendToServer(new KeyChangeTechniqueMessage(0, 0));
		// Cancelling keeps the hotbar from also changing slot.
		event.setCanceled(true);
	}

	private static boolean isModifierActive(Minecraft mc, HakiOverlayState.HudChoice choice) {
		// The key state is polled directly from the window, so it reflects physical keys rather
		// than key bindings.
		long window = mc.m_91268_().m_85439_();
		// GLFW key codes: left/right shift 340/344, control 341/345, alt 342/346.
		return switch (choice) {
			case SHIFT -> isKeyDown(window, 340) || isKeyDown(window, 344);
			case CTRL -> isKeyDown(window, 341) || isKeyDown(window, 345);
			case ALT -> isKeyDown(window, 342) || isKeyDown(window, 346);
			case NONE -> true; // No modifier requirement - always allow scroll to switch technique.
		};
	}

	private static boolean isKeyDown(long window, int glfwKey) {
		return InputConstants.m_84830_(window, glfwKey);
	}
}
