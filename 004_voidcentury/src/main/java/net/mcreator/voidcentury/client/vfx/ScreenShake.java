package net.mcreator.voidcentury.client.vfx;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side screen shake driver. Offsets the camera rotation for a few ticks after a trigger and
 * applies a post-processing shader for the same duration.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ScreenShake {

	private static final ResourceLocation SHADER_LOCATION = new ResourceLocation(
			StringDecoder.lookup(3), StringDecoder.lookup(1079));
	private static int shakeTicks;
	private static int shakeDuration;
	private static float shakeStrength;

	private ScreenShake() {
	}

	/** Starts a shake that lasts the given number of ticks at the given amplitude (degrees). */
	public static void startShake(int durationTicks, float strengthDegrees) {
		// A new trigger replaces any running shake rather than extending it.
		shakeTicks = durationTicks;
		shakeDuration = durationTicks;
		shakeStrength = strengthDegrees;
		// O shader fica ativo pelo mesmo número de ticks que o tremor.
		TimedShader.apply(SHADER_LOCATION, durationTicks);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase == TickEvent.Phase.END && shakeTicks > 0)
			shakeTicks--;
	}

	@SubscribeEvent
	public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
		if (shakeTicks <= 0 || shakeDuration <= 0)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		float partial = (float) event.getPartialTick();
		// Shake amplitude decays linearly toward zero; for example, 10 ticks left out of 20 with
		// partial 0 gives half strength.
		float remaining = (shakeTicks - partial) / shakeDuration;
		if (remaining <= 0)
			return;
		float time = mc.f_91073_.m_46467_() + partial;
		float amplitude = shakeStrength * remaining;
		// The three axes use different frequencies so the motion does not repeat in a visible
		// loop; pitch and roll are damped to 0.6 and 0.5 of the amplitude.
		event.setYaw(event.getYaw() + (float) Math.sin(time * 4.1) * amplitude);
		event.setPitch(event.getPitch() + (float) Math.cos(time * 5.3) * amplitude * 0.6f);
		event.setRoll(event.getRoll() + (float) Math.sin(time * 3.3) * amplitude * 0.5f);
	}
}
