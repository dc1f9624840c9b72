package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Recolours the armament haki textures for the local player, the way
 * RyuoTextures does for the body. Other entities keep the stock textures.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmamentTextures {

	private static final String[] NAMES = {"armament_haki", "armament_haki_slim", "armament_haki_leg"};

	private static final float BOOST = 2.5F;

	/**
	 * Maps each stock texture path to the mod's recoloured copy; forEntity looks up by the exact
	 * stock path string.
	 */
	private static final Map<String, ResourceLocation> TWINS = new HashMap<>();

	static {
		for (String name : NAMES) {
			TWINS.put("hakminepiece:textures/entities/" + name + ".png",
					new ResourceLocation("voidcentury", "textures/entities/" + name + ".png"));
		}
	}

	/**
	 * Stays false until at least one texture loaded and was recoloured, so forEntity never
	 * redirects to a path that was never registered.
	 */
	private static boolean ready;

	private ArmamentTextures() {
	}

	/** Recolours each stock armament texture and registers it under the mod's own path. */
	public static void apply() {
		Minecraft minecraft = Minecraft.m_91087_();
		// With no texture manager yet there is nowhere to register, so the call does nothing and
		// ready stays false.
		if (minecraft.m_91097_() == null) {
			return;
		}
		for (Map.Entry<String, ResourceLocation> pair : TWINS.entrySet()) {
			NativeImage image = read(minecraft, pair.getKey());
			if (image == null) {
				continue;
			}
			recolor(image);
			minecraft.m_91097_().m_118495_(pair.getValue(), new DynamicTexture(image));
			ready = true;
		}
	}

	/**
	 * The path to hand the armament renderer instead of the stock one, or null
	 * to leave it alone. Only the local player is redirected.
	 */
	public static ResourceLocation forEntity(String path, Entity rendered) {
		// A saturation at or below 0.01 counts as off: the stock texture is kept.
		if (!ready || RyuoColorConfig.saturation(RyuoColorConfig.Part.ARMAMENT) <= 0.01F) {
			return null;
		}
		// Only the local player is redirected; any other entity, or a null one, keeps the stock
		// texture.
		if (rendered != null && rendered == Minecraft.m_91087_().f_91074_) {
			return TWINS.get(path);
		}
		return null;
	}

	private static NativeImage read(Minecraft minecraft, String path) {
		try (InputStream in = minecraft.m_91098_().m_215595_(new ResourceLocation(path))) {
			return NativeImage.m_85058_(in);
		} catch (IOException | IllegalArgumentException missing) {
			return null;
		}
	}

	/** Replaces hue and saturation of every visible pixel, keeping its boosted brightness. */
	private static void recolor(NativeImage image) {
		float hue = RyuoColorConfig.hue(RyuoColorConfig.Part.ARMAMENT);
		float saturation = Math.min(1F, RyuoColorConfig.saturation(RyuoColorConfig.Part.ARMAMENT));
		float brightness = RyuoColorConfig.brightness(RyuoColorConfig.Part.ARMAMENT);

		for (int y = 0; y < image.m_85084_(); y++) {
			for (int x = 0; x < image.m_84982_(); x++) {
				int pixel = image.m_84985_(x, y);
				// The high byte is alpha; fully transparent pixels are left untouched.
				int alpha = pixel >>> 24;
				if (alpha == 0) {
					continue;
				}
				// The pixel is read with red in the low byte and blue in bits 16 to 23, so the
				// channels are swapped on the way in and again on the way out.
				int blue = (pixel >> 16) & 0xFF;
				int green = (pixel >> 8) & 0xFF;
				int red = pixel & 0xFF;

				float[] hsb = RyuoTextures.rgbToHsb(red, green, blue);
				// Lift the brightness so dark source pixels still take the colour.
				float v = Math.min(1F, hsb[2] * brightness * BOOST);
				int painted = RyuoTextures.hsbToRgb(hue, saturation, v);

				image.m_84988_(x, y, (alpha << 24)
						| ((painted & 0xFF) << 16)
						| (((painted >> 8) & 0xFF) << 8)
						| ((painted >> 16) & 0xFF));
			}
		}
	}
}
