package net.mcreator.voidcentury.client.haki;

import net.mcreator.voidcentury.misc.DimensionCheck;
import net.mcreator.voidcentury.misc.GuiOverlayRegistrar;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.MobEffectRegistry;
import net.mcreator.voidcentury.misc.SyncedFlagsPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// A purple vignette around the screen border while the future sight effect is
// active.
@OnlyIn(Dist.CLIENT)
public final class FutureSightVignette {
	private FutureSightVignette() {
	}

	// Tint of the vignette (RGB).
	private static final int vignetteColor = 0x2A0050;
	// Peak alpha of the tint.
	private static final int maxAlpha = 70;
	// The top/bottom bands cover 1/edgeDivisor of the screen height, the side
	// bands 1/edgeDivisor of its width.
	private static final int edgeDivisor = 5;
	// Remaining effect ticks over which the vignette fades out.
	private static final int rampTicks = 20;
	private static final int stripeCount = 8;

	// Full strength until the last rampTicks ticks of the effect.
	private static float strengthOf(int duration) {
		return duration <= rampTicks ? duration / (float) rampTicks : 1.0F;
	}

	/**
	 * Draws nothing until the player and level exist, the synced flag is on and the effect is
	 * present.
	 */
	static void renderVignette(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || minecraft.f_91073_ == null)
			return;
		if (!SyncedFlagsPacket.isEnabled(DimensionCheck.FUTURE_SIGHT_VIGNETTE))
			return;
		// Strength follows the effect's remaining duration.
		MobEffectInstance instance = minecraft.f_91074_.m_21124_((MobEffect) MobEffectRegistry.beneficialEffect.get());
		if (instance == null)
			return;
		int alpha = (int) (maxAlpha * strengthOf(instance.m_19557_()));
		// Fades out below alpha 3. An alpha that small is barely visible, so the band draws are
		// skipped.
		if (alpha <= 2)
			return;
		// Alpha stays within 0..70, so it fits the top byte. For example, 10 remaining ticks give
		// 70 * 0.5 = 35, which is 0x23 << 24.
		int strongColor = (alpha << 24) | (vignetteColor & 0xFFFFFF);
		// The vignette colour's top byte is zero, so this is the same tint at alpha 0. The
		// gradients fade to nothing rather than to black.
		int transparentColor = vignetteColor;
		// Top and bottom bands: gradients from the screen edge to transparent.
		int edgeHeight = screenHeight / edgeDivisor;
		guiGraphics.m_280024_(0, 0, screenWidth, edgeHeight, strongColor, transparentColor);
		guiGraphics.m_280024_(0, screenHeight - edgeHeight, screenWidth, screenHeight, transparentColor, strongColor);
		// Left and right side bands: full-height stripes whose alpha tapers from
		// the screen edge inward.
		int stripeWidth = Math.max(1, (screenWidth / edgeDivisor) / stripeCount);
		for (int i = 0; i < stripeCount; i++) {
			// The stripe alpha steps down linearly. With alpha 70 the eight stripes get 70, 61,
			// 52, 43, 35, 26, 17 and 8.
			int stripeColor = ((alpha * (stripeCount - i) / stripeCount) << 24) | (vignetteColor & 0xFFFFFF);
			guiGraphics.m_280509_(i * stripeWidth, 0, (i + 1) * stripeWidth, screenHeight, stripeColor);
			guiGraphics.m_280509_(screenWidth - (i + 1) * stripeWidth, 0, screenWidth - i * stripeWidth, screenHeight,
					stripeColor);
		}
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class VignetteSetup {
		private VignetteSetup() {
		}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			GuiOverlayRegistrar.registerOverlayAboveAll(event, JarIntegrity.getString(1198), (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> renderVignette(guiGraphics, screenWidth, screenHeight));
		}
	}
}
