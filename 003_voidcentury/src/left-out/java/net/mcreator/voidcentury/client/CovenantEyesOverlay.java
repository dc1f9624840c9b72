package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Full-screen covenant eyes overlay, shown for a short time and faded out over its last ticks.
 *  Drawn as a GUI overlay rather than a Screen, so it takes no input. */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CovenantEyesOverlay {
	private static final ResourceLocation COVENANT_EYES_TEXTURE = new ResourceLocation(
			"voidcentury", "textures/gui/covenant_eyes.png");

	private static final int TEXTURE_SIZE = 760;

	/** Total display time in ticks — about 1.5 seconds. */
	private static final int DISPLAY_TICKS = 30;
	/** Final ticks over which the overlay fades out. */
	private static final int FADE_TICKS = 6;

	/**
	 * Client-thread state shared by the tick handler and the renderer; zero or less means nothing
	 * is drawn.
	 */
	private static int ticksLeft;

	private CovenantEyesOverlay() {
	}

	/** Starts the display. */
	public static void startDisplay() {
		// Calling again while showing restarts the full display rather than stacking.
		ticksLeft = DISPLAY_TICKS;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Counts only in the END phase so each client tick removes exactly one; never drops below
		// zero.
		if (event.phase == TickEvent.Phase.END && ticksLeft > 0)
			ticksLeft--;
	}

	static void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
		if (ticksLeft <= 0)
			return;
		// Linear fade over the last FADE_TICKS: at 6 ticks left alpha is 1.0, at 3 it is 0.5, at 1
		// it is about 0.17.
		float alpha = ticksLeft <= FADE_TICKS ? ticksLeft / (float) FADE_TICKS : 1F;

		// Square image — sized to the larger screen axis and centered, so it covers the whole
		// screen without distorting.
		int size = Math.max(screenWidth, screenHeight);
		// Negative when the screen is narrower than the square, so the overflow is split evenly
		// off both sides; e.g. 854x480 gives size 854, y = -187.
		int x = (screenWidth - size) / 2;
		int y = (screenHeight - size) / 2;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// The shader color is global render state, so the alpha applies to this blit only because
		// it is reset to opaque right after.
		RenderSystem.setShaderColor(1F, 1F, 1F, alpha);
		// Whole 760x760 texture stretched into the size x size square; TEXTURE_SIZE must match the
		// PNG or the image is cropped or tiled.
		graphics.m_280411_(COVENANT_EYES_TEXTURE, x, y, size, size, 0F, 0F,
				TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
		RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
		// Blend is turned off again so later overlays do not inherit it.
		RenderSystem.disableBlend();
	}

	/** Registers the overlay layer — a mod-bus event, so it lives in a nested subscriber. */
	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class CovenantEyesRegistrar {
		private CovenantEyesRegistrar() {
		}

		@SubscribeEvent
		public static void registerOverlay(RegisterGuiOverlaysEvent event) {
			OverlayRegistry.register(event,
					"covenant_eyes",
					(gui, graphics, partialTick, screenWidth, screenHeight) ->
							CovenantEyesOverlay.render(graphics, screenWidth, screenHeight));
		}
	}
}
