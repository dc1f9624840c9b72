package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.client.RyuoTextures;
import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Textura da bolha do Haoshoku: a textura de Haki do MinePiece retingida em HSV na matiz do Haoshoku
 * (via {@link RyuoTextures}).
 */
@OnlyIn(Dist.CLIENT)
public final class HaoshokuBubbleTexture {
	/** Textura base do Haki do MinePiece. */
	private static final ResourceLocation HAKI_BASE_TEXTURE = new ResourceLocation("minepiece",
			"textures/entities/haki_red.png");
	/** Textura tingida gerada em runtime e consumida pela bolha. */
	public static final ResourceLocation BUBBLE_TEXTURE = new ResourceLocation("voidcentury",
			"textures/entities/haoshoku_bubble.png");
	/** Verdadeiro depois que a textura foi gerada com sucesso. */
	private static boolean textureReady = false;

	private HaoshokuBubbleTexture() {
	}

	/** (Re)gera a textura a partir da base do Haki. */
	public static void refreshBubbleTexture() {
		Minecraft mc = Minecraft.m_91087_();
		// Before the texture manager exists there is nothing to register with; the flag stays as
		// it was.
		if (mc.m_91097_() == null)
			return;
		NativeImage base = loadBaseImage(mc);
		// Without the base texture, a bubble texture made earlier stays registered and still in
		// use.
		if (base == null)
			return;
		tintImage(base);
		// Registering under the same location replaces any earlier tinted copy.
		mc.m_91097_().m_118495_(BUBBLE_TEXTURE, new DynamicTexture(base));
		textureReady = true;
	}

	/**
	 * A {@link ResourceLocation} a sobrepor na bolha, ou {@code null} se não houver. Só vale quando a bolha
	 * pertence ao jogador local e a cor dela é a do Haoshoku.
	 */
	public static ResourceLocation bubbleTextureFor(Entity entity) {
		if (!textureReady || entity == null)
			return null;
		LivingEntity owner = HaoshokuDischargeRenderer.getOwner(entity);
		// Bubbles of other players never get the tinted texture.
		if (owner == null || owner != Minecraft.m_91087_().f_91074_)
			return null;
		return HaoshokuColors.isHaoshoku(HaoshokuColors.colorOf(entity)) ? BUBBLE_TEXTURE : null;
	}

	private static NativeImage loadBaseImage(Minecraft mc) {
		try (InputStream in = mc.m_91098_().m_215595_(HAKI_BASE_TEXTURE)) {
			return NativeImage.m_85058_(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static void tintImage(NativeImage image) {
		float hue = HakiStats.getHue(HakiStats.HakiType.HAOSHOKU);
		float satScale = HakiStats.getSaturationScale(HakiStats.HakiType.HAOSHOKU);
		float valScale = HakiStats.getValueScale(HakiStats.HakiType.HAOSHOKU);
		for (int y = 0; y < image.m_85084_(); y++) {
			for (int x = 0; x < image.m_84982_(); x++) {
				int pixel = image.m_84985_(x, y);
				// Unsigned shift keeps alpha in 0..255; fully transparent pixels are left
				// untouched.
				int alpha = pixel >>> 24;
				if (alpha == 0)
					continue;
				// NativeImage pixels are ABGR, so red is the low byte and blue sits at bits
				// 16..23.
				int r = pixel & 0xFF;
				int g = (pixel >> 8) & 0xFF;
				int b = (pixel >> 16) & 0xFF;
				float[] hsv = RyuoTextures.rgbToHsv(r, g, b);
				float s = clamp01(hsv[1] * satScale);
				float v = clamp01(hsv[2] * valScale);
				// Only the hue is replaced; saturation and value keep the source shading, scaled
				// and clamped to 0..1.
				int rgb = RyuoTextures.hsvToRgb(hue, s, v);
				// The RGB result is swapped back into ABGR order, with the original alpha kept.
				image.m_84988_(x, y, (alpha << 24) | ((rgb & 0xFF) << 16) | (((rgb >> 8) & 0xFF) << 8)
						| ((rgb >> 16) & 0xFF));
			}
		}
	}

	private static float clamp01(float value) {
		return Math.max(0.0F, Math.min(1.0F, value));
	}
}
