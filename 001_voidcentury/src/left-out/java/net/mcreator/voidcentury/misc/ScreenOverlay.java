/*
 * Client-side timer for a full-screen post effect: showOverlay starts or re-arms it, and the
 * client tick handler counts it down and turns it off. Those two calls share the two static
 * fields.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge client plumbing for showing a full-screen post-effect shader for a
 * limited number of ticks.
 *
 * <p>How it works:
 * <ul>
 *   <li>{@link #showOverlay(ResourceLocation, int)} loads the post-chain
 *       if a different one is currently active, then keeps it active for
 *       {@code durationTicks} ticks. Safe to call repeatedly — if the
 *       same post is already running, the timer just gets re-armed.
 *   <li>{@link #onClientTick(TickEvent.ClientTickEvent)} decrements the
 *       counter each tick and shuts the post effect down once it expires,
 *       returning the screen to vanilla rendering.
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ScreenOverlay {

	/** Currently active overlay + remaining ticks. Null when idle. */
	private static ResourceLocation overlayTexture = null;
	/**
	 * Stays at 0 or below after the effect ends, so Math.max in showOverlay starts again from the
	 * new duration.
	 */
	private static int overlayTicks = 0;

	private ScreenOverlay() {}

	/** Ask the client to render {@code texture} as a full-screen overlay
	 *  for {@code durationTicks} ticks. Re-calling while already active
	 *  just extends (never shortens) the remaining duration. */
	public static void showOverlay(ResourceLocation texture, int durationTicks) {
		Minecraft mc = Minecraft.m_91087_();
		// Without a local player nothing is loaded and the timer is left untouched.
		if (mc.f_91074_ == null) return;
		// The effect is reloaded only when a different location is requested; the same location
		// keeps the running one.
		if (!texture.equals(overlayTexture)) {
			mc.f_91063_.m_109128_(texture);
		}
		overlayTexture = texture;
		// With 30 ticks left, a call with 10 keeps 30, and a call with 50 raises it to 50.
		overlayTicks = Math.max(overlayTicks, durationTicks);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Counting only the END phase gives one decrement per client tick.
		if (event.phase != TickEvent.Phase.END) return;
		if (overlayTexture == null) return;
		// Pre-decrement: a duration of 1 ends at the first tick end after the call, and a duration
		// of 0 lasts until then too.
		if (--overlayTicks <= 0) {
			Minecraft.m_91087_().f_91063_.m_109086_();
			overlayTexture = null;
		}
	}
}
