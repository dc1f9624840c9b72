package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.feature.haki.HaoshokuColors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Repaints the Haoshoku visuals with the configured tone: the discharge red,
 * the aura bubble and the bolt particle sprites.
 */
@OnlyIn(Dist.CLIENT)
public final class HaoshokuTint {

	/** Base red of the bolts; its painted tone is handed to HaoshokuColors. */
	private static final int BOLT_RED = 0xFF2828;

	/**
	 * Bolt frames are numbered 1 to FRAMES inclusive.
	 */
	private static final int FRAMES = 22;

	private HaoshokuTint() {
	}

	/** Applies the configured tone to the discharge red, the bubble and the bolt sprites. */
	public static void apply() {
		// The painted bolt colour is computed first so HaoshokuColors has it before the bubble and
		// sprites repaint.
		HaoshokuColors.setRed(paint(BOLT_RED));
		net.mcreator.voidcentury.support.HaoshokuTextures.loadOverlay();
		particles();
	}

	/** Repaints the bolt frames in place inside the particle atlas. */
	private static void particles() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.m_91097_() == null)
			return;

		// Bails out unless the particle atlas is registered as a TextureAtlas.
		if (!(mc.m_91097_().m_174786_(TextureAtlas.f_118260_, null) instanceof TextureAtlas atlas))
			return;

		// The atlas must be bound because the upload below writes into the currently bound
		// texture.
		RenderSystem.bindTexture(atlas.m_117963_());
		for (int frame = 1; frame <= FRAMES; frame++) {
			TextureAtlasSprite sprite = atlas
					.m_118316_(new ResourceLocation("minepiece", "particle_thunder_black_" + frame));
			NativeImage image = read(mc,
					new ResourceLocation("minepiece", "textures/particle/particle_thunder_black_" + frame + ".png"));

			if (image == null)
				continue;
			// Only a sprite of the same size as the source image can take the write-back.
			if (sprite == null || sprite.m_245424_().m_246492_() != image.m_84982_()
					|| sprite.m_245424_().m_245330_() != image.m_85084_()) {
				// The image is closed here since it is not uploaded.
				image.close();
				continue;
			}

			recolor(image);
			// Writes the painted frame at the sprite's atlas position, mip level 0; the last true
			// closes the image after upload.
			image.m_85013_(0, sprite.m_174743_(), sprite.m_174744_(), 0, 0, image.m_84982_(), image.m_85084_(),
					false, false, false, true);
		}
	}

	private static NativeImage read(Minecraft mc, ResourceLocation id) {
		try (InputStream in = mc.m_91098_().m_215595_(id)) {
			return NativeImage.m_85058_(in);
		} catch (IOException missing) {
			return null;
		}
	}

	private static void recolor(NativeImage image) {
		for (int y = 0; y < image.m_85084_(); y++) {
			for (int x = 0; x < image.m_84982_(); x++) {
				int pixel = image.m_84985_(x, y);
				int alpha = pixel >>> 24;
				if (alpha == 0)
					continue;
				// Converts the stored ABGR pixel to RGB for paint.
				int rgb = (pixel & 0xFF) << 16 | (pixel >> 8 & 0xFF) << 8 | pixel >> 16 & 0xFF;
				int painted = paint(rgb);
				// Back to ABGR, keeping alpha.
				image.m_84988_(x, y, alpha << 24 | (painted & 0xFF) << 16
						| (painted >> 8 & 0xFF) << 8 | (painted >> 16 & 0xFF));
			}
		}
	}

	private static int paint(int rgb) {
		float[] hsb = RyuoTextures.rgbToHsv(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
		// Same toning as HaoshokuBubble: hue replaced, saturation and brightness scaled and
		// clamped.
		return RyuoTextures.hsbToRgb(
				RyuoColorConfig.hue(RyuoColorConfig.Part.HAOSHOKU),
				clamp(hsb[1] * RyuoColorConfig.saturation(RyuoColorConfig.Part.HAOSHOKU)),
				clamp(hsb[2] * RyuoColorConfig.brightness(RyuoColorConfig.Part.HAOSHOKU)));
	}

	private static float clamp(float value) {
		return Math.max(0.0F, Math.min(1.0F, value));
	}
}
