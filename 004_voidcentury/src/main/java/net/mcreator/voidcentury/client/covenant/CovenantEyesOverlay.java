/*
 * Shows a full-screen image on the HUD for a fixed number of client ticks after show() is called.
 * show() sets a shared countdown, and the tick handler lowers it once per END phase. render is
 * reached through the overlay registered by the nested setup class and draws only while the
 * countdown is positive, fading over the final ticks.
 */
package net.mcreator.voidcentury.client.covenant;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A full-screen eyes overlay drawn over the HUD for {@link #DURATION_TICKS} ticks
 * after {@link #show()} is called, fading out over its last ticks.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CovenantEyesOverlay {

	private static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation(
			StringDecoder.lookup(3), StringDecoder.lookup(279));
	private static final int TEXTURE_WIDTH = 1280;
	private static final int TEXTURE_HEIGHT = 720;
	private static final int DURATION_TICKS = 30;
	/** Ticks at the end over which the overlay fades out instead of holding full opacity. */
	private static final int FADE_TICKS = 6;

	/**
	 * Ticks left to draw; zero or less means hidden. Calling show() again while it is still
	 * visible restarts the countdown at the full 30.
	 */
	private static int remainingTicks;

	private CovenantEyesOverlay() {
	}

	public static void show() {
		remainingTicks = DURATION_TICKS;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (remainingTicks > 0)
			remainingTicks--;
	}

	static void render(GuiGraphics gui, int screenWidth, int screenHeight) {
		if (remainingTicks <= 0)
			return;
		// Full opacity until the last six ticks, then a linear fall: 3 ticks remaining gives 3 / 6
		// = 0.5 alpha.
		float alpha = remainingTicks <= FADE_TICKS ? (float) remainingTicks / FADE_TICKS : 1.0f;
		// The larger of the two ratios makes the image cover the whole screen, cropping the
		// overflow evenly on both sides. A 1000x500 screen gives scale 0.78125, a 1000x563 draw
		// and drawY -31.
		float scale = Math.max(screenWidth / (float) TEXTURE_WIDTH, screenHeight / (float) TEXTURE_HEIGHT);
		int drawWidth = Math.round(TEXTURE_WIDTH * scale);
		int drawHeight = Math.round(TEXTURE_HEIGHT * scale);
		int drawX = (screenWidth - drawWidth) / 2;
		int drawY = (screenHeight - drawHeight) / 2;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Shader color is global render state, so it is reset to opaque white below; otherwise
		// later HUD draws would keep this alpha.
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
		gui.m_280411_(OVERLAY_TEXTURE, drawX, drawY, drawWidth, drawHeight,
				0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		RenderSystem.disableBlend();
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class EyesSetup {
		private EyesSetup() {
		}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistrar.registerAboveAllOverlay(event, StringDecoder.lookup(278),
					(gui, guiGraphics, partialTick, screenWidth, screenHeight) -> render(guiGraphics, screenWidth, screenHeight));
		}
	}
}
