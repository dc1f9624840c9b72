package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A charge bar drawn above the hotbar. The state is a single static slot set
 * through setState. While the bar flashes, forward movement is capped and
 * sprinting is stopped.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ChargeGauge {

	private static float currentValue;
	private static float maxValue = 100.0F;
	private static boolean flashing;
	private static boolean active;
	/** Frames rendered with a full bar; the bar hides after 30. */
	private static int overflowTicks;

	private ChargeGauge() {
	}

	/** Updates the gauge; a value below the maximum resets the full-bar frame count. */
	public static void setState(float value, float max, boolean isFlashing, boolean isActive) {
		currentValue = value;
		// Max is kept at least 1 so the fill ratio never divides by zero.
		maxValue = Math.max(1.0F, max);
		flashing = isFlashing;
		active = isActive;
		// This compares against the raw max, not the clamped one.
		if (value < max) {
			overflowTicks = 0;
		}
	}

	/** True while the gauge is shown and flashing. */
	public static boolean isActive() {
		return active && flashing;
	}

	/** Caps forward input and stops sprinting while the gauge flashes. */
	@SubscribeEvent
	public static void onMovement(MovementInputUpdateEvent event) {
		if (!ChargeGauge.isActive())
			return;
		Input input = event.getInput();
		// 0.79 keeps forward input just below the 0.8 that vanilla needs to start sprinting on
		// land.
		input.f_108567_ = Math.min(input.f_108567_, 0.79F);
		// Sprinting that is already on is switched off each input update while flashing.
		event.getEntity().m_6858_(false);
	}

	@SubscribeEvent
	public static void onOverlay(RenderGuiOverlayEvent.Post event) {
		Minecraft mc = Minecraft.m_91087_();
		// drawn after the hotbar; hidden with the GUI and for creative or spectator players
		if (!active || event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()
				|| mc.f_91074_ == null || mc.f_91066_.f_92062_
				|| mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_())
			return;
		// This counts rendered frames, not ticks. A full bar hides after 30 frames until setState
		// gets a value below max.
		if (currentValue >= maxValue && ++overflowTicks > 30)
			return;
		GuiGraphics graphics = event.getGuiGraphics();
		int screenWidth = event.getWindow().m_85445_();
		int screenHeight = event.getWindow().m_85446_();
		int barWidth = 81;
		int barX = screenWidth / 2 + 10;
		int barY = screenHeight - 53;
		// For example, 50 of 100 gives round(81 × 0.5) = 41 filled pixels. Overfull values clamp
		// to 81.
		int filled = Math.round(barWidth * Math.min(1.0F, currentValue / maxValue));

		// The player's tick count alternates the colour every 4 ticks.
		int blink = (flashing && mc.f_91074_.f_19797_ / 4 % 2 == 0) ? 1 : 0;
		int fill = flashing ? (blink != 0
				? 0xFFE04030 // bright red
				: 0xFF902018) // dark red
				: (currentValue < maxValue * 0.35F
						? 0xFFE0B030 // amber below 35%
						: 0xFF6FD84A); // green from 35% up

		// The translucent backdrop gives a 1-pixel border around the 3-pixel bar.
		graphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + 4,
				0xA0000000);
		// the fill grows leftward from the right edge, with a lighter top line
		graphics.m_280509_(barX + barWidth - filled, barY, barX + barWidth, barY + 3,
				fill);
		// brighten drops alpha, so opaque alpha is put back here.
		int highlight = 0xFF000000 | brighten(fill);
		graphics.m_280509_(barX + barWidth - filled, barY, barX + barWidth, barY + 1,
				highlight);
	}

	private static int brighten(int argb) {
		// Each channel gains 50, capped at 255. For example, 0xE04030 becomes 0xFF7262.
		int r = Math.min(255, ((argb >> 16) & 0xFF) + 50);
		int g = Math.min(255, ((argb >> 8) & 0xFF) + 50);
		int b = Math.min(255, (argb & 0xFF) + 50);
		return (r << 16) | (g << 8) | b;
	}
}
