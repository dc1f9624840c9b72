package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.sword.HakiBladeModels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Client helpers for drawing haki on held swords: a haki-tinted copy of the
 * sword texture, and an outline pass that pushes the model's faces outward.
 */
@OnlyIn(Dist.CLIENT)
public final class InfusionRenderHelper {

	/**
	 * Keyed by texture, blade level and sword haki level. Entries are never removed, so each
	 * combination is built and registered once and then reused.
	 */
	private static final Map<String, ResourceLocation> textureCache = new HashMap<>();

	// Offset applied to the haki overlay along each face's own normal, scaled by
	// the haki level.
	private static final float OUTLINE_OFFSET = 0.02F;

	private InfusionRenderHelper() {
	}

	/**
	 * Returns a haki-tinted copy of {@code baseTexture} while the stack is held
	 * and haki is active, otherwise {@code baseTexture} unchanged.
	 */
	public static ResourceLocation withHakiOverlay(ResourceLocation baseTexture, ItemStack stack) {
		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;
		if (baseTexture == null || stack == null || player == null)
			return baseTexture;
		// Only textures in the two namespaces returned by these lookups are tinted; any other
		// texture passes through unchanged.
		if (!(baseTexture.m_135827_().equals(StringDecoder.lookup(165))
				|| baseTexture.m_135827_().equals(StringDecoder.lookup(375))))
			return baseTexture;
		// This is an identity check, so the stack must be the very instance held in either hand,
		// not an equal copy.
		if (stack != player.m_21205_() && stack != player.m_21206_())
			return baseTexture;
		// Slot 0 of the blade states drives this texture tint, while slot 1 drives the outline in
		// renderHakiOverlay.
		int h = HakiBladeModels.toLevel(HakiBladeModels.getFadeState(player)[0]);
		if (h == 0 || !HakiTextures.isHakiActive())
			return baseTexture;

		// The key carries the level too, so a level change builds (and caches) a
		// fresh tint instead of serving the old one.
		String key = baseTexture + "#" + h + "#" + RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD);
		ResourceLocation cached = textureCache.get(key);
		if (cached != null)
			return cached;

		// If the read fails, buildHakiTexture returns the base texture, and that result is cached
		// too, so the load is not retried for this key.
		ResourceLocation baked = buildHakiTexture(mc, baseTexture, h);
		textureCache.put(key, baked);
		return baked;
	}

	private static final ResourceLocation overlayTexture = new ResourceLocation(StringDecoder.lookup(3),
			StringDecoder.lookup(976));

	/**
	 * Hands the model's own quads back to the item renderer, wrapped so each face
	 * is pushed outward along its normal.
	 */
	public static <T extends Item & GeoAnimatable> void renderHakiOverlay(GeoItemRenderer<T> self, ItemStack stack,
			ItemDisplayContext ctx, PoseStack ms, MultiBufferSource buf) {
		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;
		if (player == null)
			return;
		if (stack == null || self.getAnimatable() == null)
			return;
		// The GUI, ground and fixed display contexts get no outline.
		if (ctx == ItemDisplayContext.GUI || ctx == ItemDisplayContext.GROUND || ctx == ItemDisplayContext.FIXED)
			return;
		if (stack != player.m_21205_() && stack != player.m_21206_())
			return;
		int level = HakiBladeModels.toLevel(HakiBladeModels.getFadeState(player)[1]);
		if (level == 0)
			return;

		T animatable = self.getAnimatable();
		GeoModel model = self.getGeoModel();
		BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
		RenderType rt = RenderType.m_110470_(overlayTexture);
		// The offset grows linearly with level. At maxLevel it is the full 0.02, and at half of
		// maxLevel it is 0.01.
		VertexConsumer wrapped = new OverlayVertexConsumer(buf.m_6299_(rt), OUTLINE_OFFSET * level / HakiBladeModels.maxLevel(), HakiBladeModels.currentInfusionColor());
		// The push and pop pair restores the caller's pose once the outline is drawn.
		ms.m_85836_();
		ms.m_252880_(0.5F, 0.51F, 0.5F);
		// 15728880 is full-bright packed light, so the outline ignores world lighting.
		self.reRender(baked, ms, buf, animatable, rt, wrapped, mc.m_91296_(), 15728880,
				OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
		ms.m_85849_();
	}

	/**
	 * Intercepts the overlay's quads and pushes each face outward along its own
	 * normal, drawn in the haki colour.
	 * <p>
	 * The quad is buffered field by field because the consumer API is write-only;
	 * the four corners are pushed together so the whole thing stays a single flat
	 * face.
	 */
	static final class OverlayVertexConsumer implements VertexConsumer {
		private final VertexConsumer delegate;
		private final float offset;

		/**
		 * Holds the corners of the quad in progress. Each corner is cloned because position is
		 * overwritten for every vertex.
		 */
		private final float[][] corners = new float[4][];
		private final float[] normal = new float[3];
		private final float[] position = new float[3];
		private int count;

		private final int red, green, blue;

		OverlayVertexConsumer(VertexConsumer delegate, float offset, int colour) {
			this.delegate = delegate;
			this.offset = offset;
			// Red is read from the low byte and blue from the third, so the colour is laid out as
			// 0xBBGGRR.
			this.red = colour & 0xFF;
			this.green = (colour >> 8) & 0xFF;
			this.blue = (colour >> 16) & 0xFF;
		}

		@Override
		public VertexConsumer m_5483_(double x, double y, double z) {
			position[0] = (float) x;
			position[1] = (float) y;
			position[2] = (float) z;
			return this;
		}

		@Override
		public VertexConsumer m_5601_(float nx, float ny, float nz) {
			normal[0] = nx;
			normal[1] = ny;
			normal[2] = nz;
			return this;
		}

		@Override
		public void m_5752_() {
			// count cycles from 0 to 3, which assumes vertices always arrive in groups of four.
			corners[count++] = position.clone();
			if (count < 4)
				return;
			count = 0;
			// normal holds whatever was set last, so the quad is pushed along the normal of its
			// fourth vertex.
			float[][] pushed = HakiBladeModels.offsetQuadCorners(corners, normal, offset);
			// A null result drops the whole quad and emits nothing.
			if (pushed == null) {
				return;
			}
			for (float[] vertex : pushed) {
				delegate.m_5954_(vertex[0], vertex[1], vertex[2], red / 255F, green / 255F, blue / 255F, 1F, 0.5F, 0.5F,
						OverlayTexture.f_118083_, 15728880, -normal[0], -normal[1], -normal[2]);
			}
		}

		// Colour, uv, overlay and light are fixed when the quad is emitted; incoming values are ignored.
		@Override
		public VertexConsumer m_6122_(int r, int g, int b, int a) {
			return this;
		}

		@Override
		public VertexConsumer m_7421_(float u, float v) {
			return this;
		}

		@Override
		public VertexConsumer m_7122_(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer m_7120_(int u, int v) {
			return this;
		}

		@Override
		public void m_7404_(int x, int y, int z, int w) {
		}

		@Override
		public void m_141991_() {
		}
	}

	/**
	 * Blends {@code baked} towards a haki-tinted copy of itself by the level's share
	 * of the maximum, keeping its alpha.
	 */
	private static ResourceLocation buildHakiTexture(Minecraft mc, ResourceLocation baked, int level) {
		final NativeImage image;
		try (InputStream in = mc.m_91098_().m_215595_(baked)) {
			image = NativeImage.m_85058_(in);
		} catch (IOException e) {
			return baked;
		}
		int w = image.m_84982_();
		int h = image.m_85084_();
		float maxLevel = HakiBladeModels.maxLevel();
		// This image is not closed here because it is handed to the DynamicTexture below.
		NativeImage bakedImage = new NativeImage(w, h, true);
		bakedImage.m_85054_(image);

		// Blend the tinted copy over the base one
		NativeImage hakiImage = new NativeImage(w, h, true);
		hakiImage.m_85054_(image);
		HakiTextures.applyHakiTint(hakiImage);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int basePixel = image.m_84985_(x, y);
				int hakiPixel = hakiImage.m_84985_(x, y);
				// The blend factor is level / maxLevel. For example, level 2 of 4 gives 0.5,
				// halfway towards the tinted pixel.
				bakedImage.m_84988_(x, y, blendColor(basePixel, hakiPixel, level / maxLevel));
			}
		}
		hakiImage.close();
		image.close();
		return mc.m_91097_().m_118490_(StringDecoder.lookup(975), new DynamicTexture(bakedImage));
	}

	/** Linear blend of two ABGR pixels, keeping {@code base}'s own alpha. */
	private static int blendColor(int base, int other, float coeff) {
		// The alpha byte is copied from base, and only the three colour bytes are blended.
		int out = base & 0xFF000000;
		for (int shift = 0; shift < 24; shift += 8) {
			int a = (base >> shift) & 0xFF;
			int b = (other >> shift) & 0xFF;
			// For example, a channel of 100 moving towards 200 at 0.25 gives round(125) = 125.
			out |= Math.round(a + (b - a) * coeff) << shift;
		}
		return out;
	}
}
