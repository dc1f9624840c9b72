package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Haoshoku aura bubble painted with the configured tone. The stock asset stays
 * red; only the local player's bubble uses the painted variant.
 */
@OnlyIn(Dist.CLIENT)
public final class HaoshokuBubble {

	private static final ResourceLocation SOURCE = new ResourceLocation("minepiece",
			"textures/entities/haki_red.png");

	/** The recolored variant. */
	public static final ResourceLocation PAINTED = new ResourceLocation("voidcentury",
			"textures/entities/haoshoku_bubble.png");

	/**
	 * Set only after the painted texture is registered; until then forEntity returns null so the
	 * stock asset is drawn.
	 */
	private static boolean ready;

	private HaoshokuBubble() {
	}

	/** Paints the variant. Does nothing without a texture manager or a readable source image. */
	public static void apply() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.m_91097_() == null)
			return;
		NativeImage image = read(mc);
		if (image == null)
			return;
		recolor(image);
		mc.m_91097_().m_118495_(PAINTED, new DynamicTexture(image));
		ready = true;
	}

	/**
	 * The texture to draw the bubble with: null (the stock asset) unless the
	 * bubble belongs to the local player and uses the default red.
	 */
	public static ResourceLocation forEntity(Entity bubble) {
		if (!ready || bubble == null)
			return null;
		Player owner = HaoshokuDischargeRenderer.owner(bubble);
		// Reference comparison: only the local player's own bubble gets the painted variant, other
		// players' bubbles stay stock.
		if (owner == null || owner != Minecraft.m_91087_().f_91074_)
			return null;
		return HaoshokuColors.isDefaultRed(HaoshokuColors.textureOf(bubble)) ? PAINTED : null;
	}

	private static NativeImage read(Minecraft mc) {
		// The stream is closed by try-with-resources whether or not decoding succeeds; a missing
		// or unreadable asset yields null.
		try (InputStream in = mc.m_91098_().m_215595_(SOURCE)) {
			return NativeImage.m_85058_(in);
		} catch (IOException missing) {
			return null;
		}
	}

	private static void recolor(NativeImage image) {
		float hue = RyuoColorConfig.hue(RyuoColorConfig.Part.HAOSHOKU);
		float sat = RyuoColorConfig.saturation(RyuoColorConfig.Part.HAOSHOKU);
		float bri = RyuoColorConfig.brightness(RyuoColorConfig.Part.HAOSHOKU);
		// Rewrites the image in place before it is wrapped in a DynamicTexture, so the registered
		// texture already holds the painted pixels.
		for (int y = 0; y < image.m_85084_(); y++) {
			for (int x = 0; x < image.m_84982_(); x++) {
				int pixel = image.m_84985_(x, y);
				int alpha = pixel >>> 24;
				// Fully transparent pixels are skipped so their colour stays untouched.
				if (alpha == 0)
					continue;

				// Pixels are stored as ABGR.
				float[] hsb = RyuoTextures.rgbToHsb(pixel & 0xFF, pixel >> 8 & 0xFF, pixel >> 16 & 0xFF);
				// Hue is replaced outright while saturation and brightness are scaled and clamped
				// to 0..1, keeping the source shading.
				int painted = RyuoTextures.hsbToRgb(hue, clamp(hsb[1] * sat), clamp(hsb[2] * bri));
				// Repacks into ABGR to match the read order, keeping the original alpha.
				image.m_84988_(x, y, alpha << 24 | (painted & 0xFF) << 16 | (painted >> 8 & 0xFF) << 8 | painted >> 16 & 0xFF);
			}
		}
	}

	private static float clamp(float value) {
		return Math.max(0.0F, Math.min(1.0F, value));
	}
}
