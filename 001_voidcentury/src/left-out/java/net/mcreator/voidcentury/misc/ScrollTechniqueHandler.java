package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.minepiece.MinepieceMod;
import net.mcreator.minepiece.network.KeyChangeTechniqueMessage;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cycles the player's technique with the scroll wheel — only while holding the
 * modifier chosen in {@link ClientConfig} and only in game, not while a screen
 * is open. The scroll event is cancelled when a packet is sent.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ScrollTechniqueHandler
{
	private ScrollTechniqueHandler()
	{
	}

	@SubscribeEvent
	public static void onScroll(InputEvent.MouseScrollingEvent event)
	{
		if (!ClientConfig.isScrollTechniqueEnabled())
			return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91080_ != null)
			return;

		if (!isModifierHeld(mc, ClientConfig.getModifierKey()))
			return;

		// A zero delta sends nothing and leaves the event uncancelled.
		if (event.getScrollDelta() == 0)
			return;

		// The packet carries no direction, so scrolling either way sends the same message.
		MinepieceMod.PACKET_HANDLER.sendToServer(new KeyChangeTechniqueMessage(0, 0));
		event.setCanceled(true);
	}

	private static boolean isModifierHeld(Minecraft mc, ClientConfig.ConfigChoice choice)
	{
		long window = mc.m_91268_().m_85439_();
		return switch (choice)
		{
			// With NONE, every in-game scroll changes the technique.
			case NONE -> true;
			// The left and right keys of each pair both count, since GLFW gives each its own code.
			case SHIFT -> isKeyDown(window, 340) || isKeyDown(window, 344);
			case CTRL  -> isKeyDown(window, 341) || isKeyDown(window, 345);
			case ALT   -> isKeyDown(window, 342) || isKeyDown(window, 346);
		};
	}

	private static boolean isKeyDown(long window, int glfwKey)
	{
		return InputConstants.m_84830_(window, glfwKey);
	}
}
