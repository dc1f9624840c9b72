/*
 * Plays a sprite-sheet animation over the whole HUD, with a sound, when trigger() is called.
 * Visibility is a tick countdown lowered once per END tick. The frame shown is picked from
 * wall-clock time since the trigger, so drawing and frame timing come from two clocks that
 * trigger() resets together.
 */
package net.mcreator.voidcentury.client.covenant;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Plays a sprite-sheet animation as a full-screen HUD overlay after {@link #trigger()}.
 *
 * <p>The sheet is 4 columns x 20 rows of 498x281 cells (1992x5620 total); the first
 * {@link #FRAME_COUNT} cells are played in order, holding on the last one.</p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ImuAngryOverlay {

	private static final ResourceLocation SHEET_TEXTURE = new ResourceLocation(
			StringDecoder.lookup(3), StringDecoder.lookup(292));
	private static final int FRAME_WIDTH = 498;
	private static final int FRAME_HEIGHT = 281;
	private static final int FRAME_COUNT = 78;
	private static final int COLUMNS = 4;
	private static final int SHEET_WIDTH = 1992;
	private static final int SHEET_HEIGHT = 5620;
	private static final double MS_PER_FRAME = 33.46153846153846;
	private static final int DURATION_TICKS = 53;

	private static int remainingTicks;
	/**
	 * Value of System.nanoTime at the last trigger; only differences from it are used.
	 */
	private static long startNanos;

	private ImuAngryOverlay() {
	}

	public static void trigger() {
		remainingTicks = DURATION_TICKS;
		startNanos = System.nanoTime();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null) {
			// The sound plays only when a local player exists, at volume 1.0 and pitch 0.6.
			mc.f_91074_.m_5496_(SoundEvents.f_215769_, 1.0f, 0.6f);
		}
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
		// Frames advance by elapsed real time rather than by ticks, so the step rate does not
		// depend on the frame rate.
		double elapsedMs = (System.nanoTime() - startNanos) / 1.0E6;
		// Clamped to the last cell so the animation holds there. For example, 1000 ms elapsed
		// gives 29.88, so frame 29, column 1, row 7 and source (498, 1967). All 78 frames last
		// about 2610 ms, close to the 53-tick lifetime.
		int frameIndex = (int) Math.min(elapsedMs / MS_PER_FRAME, FRAME_COUNT - 1);
		int col = frameIndex % COLUMNS;
		int row = frameIndex / COLUMNS;
		int srcX = col * FRAME_WIDTH;
		int srcY = row * FRAME_HEIGHT;
		// Scales one cell to cover the screen, centred, cropping whatever overflows.
		float scale = Math.max(screenWidth / (float) FRAME_WIDTH, screenHeight / (float) FRAME_HEIGHT);
		int drawWidth = Math.round(FRAME_WIDTH * scale);
		int drawHeight = Math.round(FRAME_HEIGHT * scale);
		int drawX = (screenWidth - drawWidth) / 2;
		int drawY = (screenHeight - drawHeight) / 2;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Draws one cell of the sheet: the 498x281 source rectangle at srcX, srcY in the 1992x5620
		// texture, stretched to drawWidth by drawHeight.
		gui.m_280411_(SHEET_TEXTURE, drawX, drawY, drawWidth, drawHeight, srcX, srcY,
				FRAME_WIDTH, FRAME_HEIGHT, SHEET_WIDTH, SHEET_HEIGHT);
		RenderSystem.disableBlend();
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class AngrySetup {
		private AngrySetup() {
		}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistrar.registerAboveAllOverlay(event, StringDecoder.lookup(291),
					(gui, guiGraphics, partialTick, screenWidth, screenHeight) -> render(guiGraphics, screenWidth, screenHeight));
		}
	}
}
