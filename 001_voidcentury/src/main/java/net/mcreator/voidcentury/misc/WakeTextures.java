package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds tinted copies of entity textures by overlaying pixels of a mask texture
 * in a wavy pattern. The copies are cached as client-side dynamic textures.
 */
@OnlyIn(Dist.CLIENT)
public final class WakeTextures {

	private static final ResourceLocation defaultWakeTexture =
			new ResourceLocation(StringTable.getString(72), StringTable.getString(691));

	/** Key passed to setEntityTier -> the tier it was linked to. */
	private static final Map<Integer, Integer> entityIdToTier = new HashMap<>();

	/** Intensity stored under the tier value; read back through the entity's tier when rendering. */
	private static final Map<Integer, Float> tierIntensity = new HashMap<>();

	private static final Map<String, ResourceLocation> tintedTextureCache = new HashMap<>();

	private WakeTextures() {
	}

	/** Links {@code entityId} to {@code tier} (a negative tier removes the link) and stores
	 * the intensity under {@code tier}, dropping the intensity of a replaced link. */
	public static void setEntityTier(int entityId, int tier, float intensity) {
		Integer previous = tier < 0
				? entityIdToTier.remove(entityId)
				: entityIdToTier.put(entityId, tier);
		if (previous != null && previous != tier)
			tierIntensity.remove(previous);
		if (tier >= 0)
			tierIntensity.put(tier, intensity);
	}

	/** Returns a tinted copy of {@code baseTexture} for the entity's stored intensity,
	 * or {@code baseTexture} itself when the entity has none. An intensity of 0.6 or more
	 * uses the stronger tint. */
	public static ResourceLocation getWakeTexture(ResourceLocation baseTexture, Entity owner) {
		// Intensity is looked up through the tier linked to the entity id.
		Float intensity = owner == null ? null : tierIntensity.get(entityIdToTier.get(owner.m_19879_()));
		if (intensity == null || intensity <= 0.0f)
			return baseTexture;
		int tier = intensity >= 0.6f ? 2 : 1;
		// Short flicker in a 40-tick cycle, offset per entity: one level stronger for
		// 3 ticks, one level weaker for 2 ticks.
		int phase = (owner.f_19797_ + owner.m_19879_() * 7) % 40;
		// A tier 1 entity drops to 0 during phases 20 and 21 and shows the base texture.
		if (phase < 3)
			tier = Math.min(2, tier + 1);
		else if (phase >= 20 && phase < 22)
			tier -= 1;
		// Level 0 means no tint.
		if (tier <= 0)
			return baseTexture;
		final int finalTier = tier;
		// A failed build also caches baseTexture under this key, so it is not retried.
		return tintedTextureCache.computeIfAbsent(baseTexture + "|" + tier,
				k -> createTintedTexture(baseTexture, finalTier));
	}

	private static ResourceLocation createTintedTexture(ResourceLocation baseTexture, int tier) {
		Minecraft minecraft = Minecraft.m_91087_();
		try (InputStream baseStream = minecraft.m_91098_().m_215595_(baseTexture);
			 NativeImage base = NativeImage.m_85058_(baseStream);
			 InputStream maskStream = minecraft.m_91098_().m_215595_(defaultWakeTexture);
			 NativeImage mask = NativeImage.m_85058_(maskStream)) {
			// Not closed here; the DynamicTexture registered below holds it.
			NativeImage tinted = new NativeImage(base.m_84982_(), base.m_85084_(), true);
			tinted.m_85054_(base);
			// Both textures are read over a fixed 64x64 area, so smaller images end in the
			// fallback.
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					int maskPixel = mask.m_84985_(x, y);
					// Fully transparent mask pixels leave the base pixel as is.
					if ((maskPixel >>> 24) != 0 && isTintedPixel(x, y, tier))
						tinted.m_84988_(x, y, maskPixel);
				}
			}
			// Slashes become underscores, so "textures/entity/a.png" at tier 2 becomes
			// "dark_nika_wake/textures_entity_a.png_2".
			ResourceLocation tintedId = new ResourceLocation(StringTable.getString(72),
					"dark_nika_wake/" + baseTexture.m_135815_().replace('/', '_') + "_" + tier);
			minecraft.m_91097_().m_118495_(tintedId, new DynamicTexture(tinted));
			return tintedId;
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(690), e.toString());
			return baseTexture;
		}
	}

	/**
	 * tier 1: a band with a wavy left edge, from about x = 30 to the right side.
	 * tier 2: everything but a ragged border along the left, right and bottom edges.
	 * The pattern is deterministic, so it only depends on the tier.
	 */
	private static boolean isTintedPixel(int x, int y, int tier) {
		// The wave stays within plus or minus 4.5, so the tier 1 edge falls between x 25.5 and
		// 34.5.
		double wave = Math.sin(y * 0.55) * 3.0 + Math.sin(y * 1.7 + 1.0) * 1.5;
		if (tier == 1)
			return x >= 30.0 + wave;
		// The top edge is not part of the border.
		double edgeDistance = Math.min(Math.min(x, 63 - x), 63 - y);
		return edgeDistance >= 2.0 + Math.abs(Math.sin(x * 0.9 + y * 0.4)) * 3.0;
	}
}
