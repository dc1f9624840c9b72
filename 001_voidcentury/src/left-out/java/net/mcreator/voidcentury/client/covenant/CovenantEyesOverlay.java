package net.mcreator.voidcentury.client.covenant;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.OverlayRegistry;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CovenantEyesOverlay {
	private static final ResourceLocation eyesTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(603));
	/**
	 * Source size of the texture, used both for the cover-fit and as the full UV and texture size.
	 */
	private static final int BASE_WIDTH = 1280;
	private static final int BASE_HEIGHT = 720;

	/** Ticks the eyes stay on screen. */
	private static final int FADE_TICKS = 30;
	/** Remaining ticks over which the eyes fade out. */
	private static final int FADE_START = 6;

	/**
	 * Counts down from FADE_TICKS; zero means hidden.
	 */
	private static int eyesTicks;

	private CovenantEyesOverlay() {}

	/**
	 * Restart the presence — the Eyes opening. Re-engaging before the
	 * thirty ticks run out simply begins the opening again from full
	 * strength; two presences never stack.
	 */
	public static void startEyes() {
		eyesTicks = FADE_TICKS;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		// Stops at zero, so an idle overlay stays hidden.
		if (eyesTicks > 0) eyesTicks--;
	}

	static void renderEyes(GuiGraphics graphics, int screenWidth, int screenHeight) {
		if (eyesTicks <= 0) return;

		// Full strength, then a fade over the last FADE_START ticks.
		float a = eyesTicks <= FADE_START ? eyesTicks / (float) FADE_START : 1.0f;

		// Cover-fit: scaled to fill the screen, centred, overflow cropped.
		float scale = Math.max(screenWidth / (float) BASE_WIDTH, screenHeight / (float) BASE_HEIGHT);
		// Example: a 400x300 screen gives scale max(0.3125, 0.4167) = 0.4167, so a 533x300 draw at
		// x = -66, cropped equally on both sides.
		int drawWidth = Math.round(BASE_WIDTH * scale);
		int drawHeight = Math.round(BASE_HEIGHT * scale);
		int drawX = (screenWidth - drawWidth) / 2;
		int drawY = (screenHeight - drawHeight) / 2;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, a);
		graphics.m_280411_(eyesTexture,
				drawX, drawY, drawWidth, drawHeight,
				0, 0, BASE_WIDTH, BASE_HEIGHT, BASE_WIDTH, BASE_HEIGHT);
		// Shader colour is global state, so the alpha is reset to keep it from tinting later
		// draws.
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		RenderSystem.disableBlend();
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class EyesSetup {
		private EyesSetup() {}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistry.registerOverlayAboveAll(event, StringTable.getString(602),
					(gui, graphics, pt, screenWidth, screenHeight) ->
							CovenantEyesOverlay.renderEyes(graphics, screenWidth, screenHeight));
		}
	}
}
