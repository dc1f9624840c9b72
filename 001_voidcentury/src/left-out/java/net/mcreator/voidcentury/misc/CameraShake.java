package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CameraShake {
	private CameraShake() {
	}

	private static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(1893));

	private static int shakeTicks = 0;
	private static int shakeDuration = 0;
	private static float shakeStrength = 0.0f;

	/**
	 * Starts a smooth decaying camera shake and shows the overlay for the same time.
	 *
	 * @param durationTicks duration in ticks (1 sec = 20 ticks)
	 * @param intensity     strength at the start of the shake
	 */
	public static void startShake(int durationTicks, float intensity) {
		// A new shake replaces any running one instead of stacking.
		shakeTicks = durationTicks;
		shakeDuration = durationTicks;
		shakeStrength = intensity;
		ScreenOverlay.showOverlay(OVERLAY_TEXTURE, durationTicks);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Counting down only in the END phase makes it one step per client tick.
		if (event.phase != TickEvent.Phase.END)
			return;

		if (shakeTicks > 0) {
			shakeTicks--;
		}
	}

	@SubscribeEvent
	public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
		// The shakeDuration check also guards the division below against zero.
		if (shakeTicks <= 0 || shakeDuration <= 0)
			return;

		var minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null)
			return;
		float partialTick = (float) event.getPartialTick();

		// Normalized decay (1.0 at start, 0.0 at end)
		float progress = (shakeTicks - partialTick) / (float) shakeDuration;
		if (progress <= 0)
			return;

		// Smooth global time for animation phase
		float time = minecraft.f_91073_.m_46467_() + partialTick;

		// Amplitude fades smoothly to zero
		float amp = shakeStrength * progress;

		// Sine-based smooth motion (no RNG jitter)
		float yaw = (float) Math.sin(time * 4.1) * amp;
		// Each axis uses a different frequency so they don't move in step. Pitch and roll are
		// scaled down relative to yaw.
		float pitch = (float) Math.cos(time * 5.3) * amp * 0.6f;
		float roll = (float) Math.sin(time * 3.3) * amp * 0.5f;

		event.setYaw(event.getYaw() + yaw);
		event.setPitch(event.getPitch() + pitch);
		event.setRoll(event.getRoll() + roll);
	}
}
