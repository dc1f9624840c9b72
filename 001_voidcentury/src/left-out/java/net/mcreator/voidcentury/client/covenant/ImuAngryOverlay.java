/*
 * Plays a one-shot, full-screen sprite-sheet animation above every other overlay. startAngry
 * starts a tick countdown, records the start time with System.nanoTime and plays a sound.
 * onClientTick counts the ticks down, while renderAngry picks the frame from elapsed wall-clock
 * time, so the frame rate does not depend on tick rate. At the usual 20 ticks per second, 53 ticks
 * is about 2650 ms and the 78 frames take about 2610 ms, so the last frame holds briefly before
 * the overlay disappears.
 */
package net.mcreator.voidcentury.client.covenant;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.OverlayRegistry;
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

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ImuAngryOverlay {
	private static final ResourceLocation angryTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(617));
	private static final int FRAME_WIDTH = 498;
	private static final int FRAME_HEIGHT = 281;
	private static final int FRAME_COUNT = 78;
	private static final int FRAMES_PER_ROW = 4;
	private static final int SHEET_WIDTH = FRAME_WIDTH * FRAMES_PER_ROW;
	/**
	 * Rows are rounded up: (78 + 3) / 4 = 20 rows, giving a 1992 by 5620 sheet.
	 */
	private static final int SHEET_HEIGHT = FRAME_HEIGHT * ((FRAME_COUNT + FRAMES_PER_ROW - 1) / FRAMES_PER_ROW);
	/** Wall-clock milliseconds per animation frame. */
	private static final double MS_PER_FRAME = 33.46153846153846;
	/** Ticks the overlay stays on screen. */
	private static final int DURATION_TICKS = 53;

	private static int ticksLeft;
	private static long startNanos;

	private ImuAngryOverlay() {}

	/** Restart the beat; re-engaging snaps back to frame zero. */
	public static void startAngry() {
		ticksLeft = DURATION_TICKS;
		startNanos = System.nanoTime();
		// Plays a low-pitched sound to the local player.
		Minecraft mc = Minecraft.m_91087_();
		// With no player the sound is skipped, but the overlay still starts.
		if (mc.f_91074_ != null)
			mc.f_91074_.m_5496_(SoundEvents.f_215769_, 1.0f, 0.6f);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (ticksLeft > 0) ticksLeft--;
	}

	/**
	 * No fade of its own: it pops in and out at full strength, holding
	 * the last frame until the ticks run out.
	 */
	static void renderAngry(GuiGraphics graphics, int screenWidth, int screenHeight) {
		if (ticksLeft <= 0) return;

		// Example: after 500 ms, 500 / 33.46 ≈ 14.9 gives frame 14; once about 2610 ms have
		// passed, the frame stays clamped at 77.
		int frame = (int) Math.min(
				(System.nanoTime() - startNanos) / 1_000_000.0 / MS_PER_FRAME,
				FRAME_COUNT - 1);
		// Frame 14 sits in column 2 and row 3, at (996, 843).
		int frameX = (frame % FRAMES_PER_ROW) * FRAME_WIDTH;
		int frameY = (frame / FRAMES_PER_ROW) * FRAME_HEIGHT;

		// Cover-fit: at 1920 by 1080, the scale is max(3.855, 3.843), so the draw size is 1920 by
		// 1083 and drawY = -3 / 2 = -1, cropping the overflow.
		float scale = Math.max(screenWidth / (float) FRAME_WIDTH,
				screenHeight / (float) FRAME_HEIGHT);
		int drawWidth = Math.round(FRAME_WIDTH * scale);
		int drawHeight = Math.round(FRAME_HEIGHT * scale);
		int drawX = (screenWidth - drawWidth) / 2;
		int drawY = (screenHeight - drawHeight) / 2;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Only the chosen frame's region of the sheet is stretched to the draw size.
		graphics.m_280411_(angryTexture,
				drawX, drawY, drawWidth, drawHeight,
				frameX, frameY, FRAME_WIDTH, FRAME_HEIGHT, SHEET_WIDTH, SHEET_HEIGHT);
		RenderSystem.disableBlend();
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class AngrySetup {
		private AngrySetup() {}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistry.registerOverlayAboveAll(event, StringTable.getString(616),
					(gui, graphics, pt, screenWidth, screenHeight) ->
							ImuAngryOverlay.renderAngry(graphics, screenWidth, screenHeight));
		}
	}
}
