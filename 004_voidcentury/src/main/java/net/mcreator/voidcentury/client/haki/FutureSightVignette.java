/*
 * Paints a purple edge tint each frame while the player has the effect. The overlay registered
 * below calls renderVignette, which stops when there is no player or level, when the VFX rule is
 * off, or when the effect is absent. Alpha comes from the effect's remaining ticks. The top and
 * bottom get gradient bands, and the left and right get stepped strips whose alpha falls toward
 * the centre.
 */
package net.mcreator.voidcentury.client.haki;

import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Screen-space vignette tint painted while the player
 * is under the effect. Stronger at the screen edges and weaker at the centre,
 * so the player still has clear field of view; the tint fades out over the last
 * {@link #fullEffectTicks} ticks of the effect.
 *
 * <p>Gated on {@link VoidCenturyGameRules#VFX}: when the rule is off,
 * the overlay's render hook is a no-op.
 */
@OnlyIn(Dist.CLIENT)
public final class FutureSightVignette {

	/**
	 * Colour only, with no alpha byte; each draw ORs its alpha into the top eight bits.
	 */
	private static final int baseColor = 0x2A0050;
	private static final int maxAlpha = 70;
	/**
	 * The top and bottom bands are a fifth of the screen height, and each side's strips together
	 * span about a fifth of the width.
	 */
	private static final int edgeDivisor = 5;
	private static final int fullEffectTicks = 20;
	private static final int stripCount = 8;

	private FutureSightVignette() {
	}

	static void renderVignette(GuiGraphics graphics, int screenWidth, int screenHeight) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) return;
		if (!ClientRules.isGameRuleEnabled(VoidCenturyGameRules.VFX)) return;

		MobEffectInstance inst = mc.f_91074_.m_21124_(MobEffectRegistry.beneficialEffect.get());
		if (inst == null) return;

		float progress = alphaForDuration(inst.m_19557_());
		int alpha = (int) (maxAlpha * progress);
		// With these constants, this skips only at 0 remaining ticks, since 1 tick gives 70 * 0.05
		// = 3.5, which truncates to 3.
		if (alpha <= 2) return;

		// Alpha is zero here, so each band fades to fully transparent toward the centre.
		int centerColor = baseColor;
		int edgeColor = (alpha << 24) | baseColor;

		int top = screenHeight / edgeDivisor;
		graphics.m_280024_(0, 0, screenWidth, top, edgeColor, centerColor);
		// The colours are passed in the opposite order from the top band, so the opaque end sits
		// at the bottom edge.
		graphics.m_280024_(0, screenHeight - top, screenWidth, screenHeight, centerColor, edgeColor);

		// At a width of 1920 each strip is 48 pixels, and the minimum of 1 keeps strips from
		// collapsing to zero on narrow screens.
		int bandWidth = Math.max(1, screenWidth / edgeDivisor / stripCount);
		for (int i = 0; i < stripCount; i++) {
			// The outermost strip has full alpha and inner strips step down: for alpha 70, the
			// values run 70, 61, 52, 43, 35, 26, 17, 8.
			int stripAlpha = (alpha * (stripCount - i) / stripCount);
			int stripColor = (stripAlpha << 24) | baseColor;
			graphics.m_280509_(i * bandWidth, 0, (i + 1) * bandWidth, screenHeight, stripColor);
			graphics.m_280509_(screenWidth - (i + 1) * bandWidth, 0, screenWidth - i * bandWidth, screenHeight,
					stripColor);
		}
	}

	private static float alphaForDuration(int remainingTicks) {
		// At exactly 20 ticks this also gives 1.0, while 10 ticks gives 0.5.
		if (remainingTicks > fullEffectTicks) return 1.0F;
		return remainingTicks / (float) fullEffectTicks;
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class VignetteSetup {

		private VignetteSetup() {
		}

		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			OverlayRegistrar.registerAboveAllOverlay(
					event,
					StringDecoder.lookup(654),
					(gui, graphics, partialTick, screenWidth, screenHeight) ->
							FutureSightVignette.renderVignette(graphics, screenWidth, screenHeight));
		}
	}
}
