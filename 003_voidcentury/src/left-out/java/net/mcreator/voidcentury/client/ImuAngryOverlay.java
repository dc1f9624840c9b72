package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.systems.RenderSystem;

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
 * Client-side fullscreen overlay for the 49-frame Imu angry animation sprite sheet
 * ({@code imu_angry.png}).
 *
 * The image is a vertical filmstrip: 49 animation frames of 498×281 pixels stacked in a
 * single column. Each tick one frame is drawn as the source rectangle of a single blit,
 * with the {@code srcY} offset stepped frame by frame.
 *
 * <h3>Timing</h3>
 * The counter counts down once per client tick, so the animation plays once over 49 ticks
 * and then disappears.
 *
 * <h3>Trigger</h3>
 * Call {@link #startAnimation()} to play the animation.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ImuAngryOverlay {
	private static final ResourceLocation IMU_TEXTURE = new ResourceLocation(
			"voidcentury", "textures/gui/imu_angry.png");

	private static final int FRAME_WIDTH  = 498;
	private static final int FRAME_HEIGHT = 281;

	/** Number of animation frames in the spritesheet, all played on each trigger. */
	private static final int TOTAL_FRAMES = 49;

	/** Total height of the spritesheet PNG in pixels — used as the texture space for blit. */
	private static final int SHEET_HEIGHT = 13_769;

	/** Remaining ticks of the animation. Counts down from {@link #TOTAL_FRAMES} to 0. */
	private static int remainingFrames = 0;

	private ImuAngryOverlay() {}

	/** Starts the animation and plays its sound. */
	public static void startAnimation() {
		// Retriggering restarts from the first frame.
		remainingFrames = TOTAL_FRAMES;
		// Play the sound at a lowered pitch.
		Minecraft mc = Minecraft.m_91087_();
		// The sound plays only when a local player exists; the animation still starts without one.
		if (mc.f_91074_ != null)
			mc.f_91074_.m_5496_(SoundEvents.f_215769_, 1.0F, 0.6F);
	}

	@SubscribeEvent
	public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
		// One frame per END tick, so 49 frames last 49 ticks, about 2.5 seconds.
		if (event.phase == net.minecraftforge.event.TickEvent.Phase.END
				&& remainingFrames > 0)
			remainingFrames--;
	}

	static void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
		if (remainingFrames <= 0) return;

		// Which frame to show: step through 0..TOTAL_FRAMES-1 as remainingFrames counts down.
		int frame = TOTAL_FRAMES - remainingFrames; // 0 … TOTAL_FRAMES-1
		// Clamps if the counter were ever above TOTAL_FRAMES.
		frame = Math.min(frame, TOTAL_FRAMES - 1);
		// SHEET_HEIGHT is 49 x 281 = 13,769, so the last frame starts at 13,488.
		int srcY = frame * FRAME_HEIGHT; // pixel offset into the tall spritesheet

		// Scale the 498×281 frame to cover the screen (aspect-correct, zoom-to-fill).
		float scale = Math.max(
				screenWidth  / (float) FRAME_WIDTH,
				screenHeight / (float) FRAME_HEIGHT);
		// Zoom-to-fill: on 854x480 the scale is max(1.71, 1.71) ≈ 1.71, so the frame nearly fits
		// exactly; on other aspect ratios one axis overflows.
		int drawW = Math.round(FRAME_WIDTH  * scale);
		int drawH = Math.round(FRAME_HEIGHT * scale);
		// Negative when the scaled frame is larger than the screen, cropping it equally on both
		// sides.
		int x = (screenWidth  - drawW) / 2;
		int y = (screenHeight - drawH) / 2;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Blit the frame: source rect = one FRAME_WIDTH×FRAME_HEIGHT tile at (0, srcY)
		// in the SHEET_HEIGHT-tall atlas; destination = scaled rect at (x, y).
		graphics.m_280411_(IMU_TEXTURE, x, y, drawW, drawH,
				0f, srcY,
				FRAME_WIDTH, FRAME_HEIGHT,
				FRAME_WIDTH, SHEET_HEIGHT);

		// No shader color is set here, so the frame is drawn fully opaque with no fade.
		RenderSystem.disableBlend();
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class ImuAngryRegistrar {
		private ImuAngryRegistrar() {}

		@SubscribeEvent
		public static void registerOverlay(RegisterGuiOverlaysEvent event) {
			OverlayRegistry.register(event, "imu_angry",
					(gui, graphics, partialTick, sw, sh) -> render(graphics, sw, sh));
		}
	}
}
