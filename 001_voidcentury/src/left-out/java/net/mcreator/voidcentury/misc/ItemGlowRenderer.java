/*
 * Changes how the local player's held GeckoLib items look, based on the fade factors that
 * EntityGlowModels.updateFadeFactors returns on each call. getTintedTexture uses index 0 to swap
 * an item texture for a generated copy blended toward a HakiAura tint. It caches one result per
 * texture, step and weapon key. renderGlow uses index 1 to draw the item's baked model a second
 * time through GlowVertexConsumer, which pushes each quad outward and paints it a flat colour.
 * Both only act on a stack that is the same object as one of the two stacks the player returns
 * from m_21205_ and m_21206_.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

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

@OnlyIn(Dist.CLIENT)
public final class ItemGlowRenderer {
   /**
    * Keys join the texture, the step and the weapon key with '#'. A hit skips reading and blending
    * the image again.
    */
   private static final Map<String, ResourceLocation> textureCache = new HashMap();
   private static final float OFFSET_SCALE = 0.02F;

   private ItemGlowRenderer() {
   }

   /**
    * Returns the texture unchanged unless every gate passes: non-null inputs and player, a
    * namespace matching one of two string-table entries, an identical held stack, a non-zero sword
    * step and a sword buff from HakiAura.
    */
   public static ResourceLocation getTintedTexture(ResourceLocation texture, ItemStack stack) {
      Minecraft mc = Minecraft.m_91087_();
      Player player = mc.f_91074_;
      if (texture != null
         && stack != null
         && player != null
         && (texture.m_135827_().equals(StringTable.getString(262)) || texture.m_135827_().equals(StringTable.getString(883)))
         && (stack == player.m_21205_() || stack == player.m_21206_())) {
         float[] fadeFactors = EntityGlowModels.updateFadeFactors(player);
         int swordStep = EntityGlowModels.toSteps(fadeFactors[0]);
         float[] armamentStats = ArmamentStats.currentStats();
         // A step of 0 means no tint at all, so the original texture is returned and nothing is
         // cached.
         if (swordStep != 0 && HakiAura.hasSwordBuff(armamentStats)) {
            // For step 3, the key is the texture, then "#3#", then the weapon key computed for the
            // current stats.
            String key = texture + "#" + swordStep + "#" + ArmamentStats.computeForStats(
               armamentStats, () -> ArmamentStats.weaponKey(ArmamentStats.WeaponType.SWORD)
            );
            ResourceLocation cached = textureCache.get(key);
            if (cached != null) {
               return cached;
            }
            // The texture is built under the same stats used for the key, so the key and the image
            // describe the same state.
            ResourceLocation dynamicTexture = ArmamentStats.computeForStats(armamentStats, () -> createTintedTexture(mc, texture, swordStep));
            textureCache.put(key, dynamicTexture);
            return dynamicTexture;
         }
         return texture;
      } else {
         return texture;
      }
   }

   private static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation(
      StringTable.getString(72), StringTable.getString(1752)
   );

   public static <T extends Item & GeoAnimatable> void renderGlow(
      GeoItemRenderer<T> renderer, ItemStack stack, ItemDisplayContext transform, PoseStack poseStack, MultiBufferSource buffer
   ) {
      Minecraft mc = Minecraft.m_91087_();
      Player player = mc.f_91074_;
      // Skips the GUI, ground and fixed display contexts, so the shell only appears in the
      // remaining contexts.
      if (player != null && stack != null && renderer.getAnimatable() != null && transform != ItemDisplayContext.GUI && transform != ItemDisplayContext.GROUND && transform != ItemDisplayContext.FIXED && (stack == player.m_21205_() || stack == player.m_21206_())) {
         float[] fadeFactors = EntityGlowModels.updateFadeFactors(player);
         int glowStep = EntityGlowModels.toSteps(fadeFactors[1]);
         if (glowStep != 0) {
            T item = renderer.getAnimatable();
            GeoModel<T> geoModel = renderer.getGeoModel();
            BakedGeoModel bakedModel = geoModel.getBakedModel(geoModel.getModelResource(item));
            RenderType renderType = RenderType.m_110470_(OVERLAY_TEXTURE);
            // Thickness grows linearly with the step: with getSteps() returning 4 and glowStep 2,
            // it is 0.02 × 2 / 4 = 0.01.
            GlowVertexConsumer consumer = new GlowVertexConsumer(
               buffer.m_6299_(renderType), 0.02F * glowStep / EntityGlowModels.getSteps(), EntityGlowModels.getInfusionColor(player)
            );
            // The push and pop around the translation leave the caller's pose stack as it was.
            poseStack.m_85836_();
            poseStack.m_252880_(0.5F, 0.51F, 0.5F);
            // The colour, light and overlay passed here do not reach the output, because the
            // consumer ignores them and writes its own values.
            renderer.reRender(
               bakedModel,
               poseStack,
               buffer,
               item,
               renderType,
               consumer,
               mc.m_91296_(),
               15728880,
               OverlayTexture.f_118083_,
               1.0F,
               1.0F,
               1.0F,
               1.0F
            );
            poseStack.m_85849_();
         }
      }
   }

   /**
    * Reads the source image, makes two copies of it, tints one through HakiAura.applyHakiTint,
    * then blends per pixel by steps / maxSteps (step 2 of 4 gives a halfway blend). If the read
    * fails, the source itself is returned, and the caller caches it under the key.
    */
   private static ResourceLocation createTintedTexture(Minecraft mc, ResourceLocation source, int steps) {
      NativeImage base;
      try (InputStream in = mc.m_91098_().m_215595_(source)) {
         base = NativeImage.m_85058_(in);
      } catch (IOException e) {
         return source;
      }

      int width = base.m_84982_();
      int height = base.m_85084_();
      float maxSteps = EntityGlowModels.getSteps();
      NativeImage target = new NativeImage(width, height, true);
      target.m_85054_(base);
      NativeImage infused = new NativeImage(width, height, true);
      infused.m_85054_(base);
      HakiAura.applyHakiTint(infused);

      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            target.m_84988_(x, y, blendColor(base.m_84985_(x, y), infused.m_84985_(x, y), steps / maxSteps));
         }
      }

      // Only infused and base are closed here; target stays open because the DynamicTexture holds
      // it.
      infused.close();
      base.close();
      return mc.m_91097_().m_118490_(StringTable.getString(1751), new DynamicTexture(target));
   }

   // Interpolates the three colour channels from a towards b, keeping a's alpha.
   private static int blendColor(int a, int b, float t) {
      int baseAlpha = a & 0xFF000000;

      for (int shift = 0; shift < 24; shift += 8) {
         int ca = a >> shift & 0xFF;
         int cb = b >> shift & 0xFF;
         // Example: channel 100 in a, 200 in b, t 0.25 gives round(100 + 100 × 0.25) = 125. Shifts
         // 0, 8 and 16 cover the low three bytes.
         baseAlpha |= Math.round(ca + (cb - ca) * t) << shift;
      }

      return baseAlpha;
   }

   // Buffers the positions of each quad and emits the inflated vertices in a flat colour with reversed normals.
   static final class GlowVertexConsumer implements VertexConsumer {
      private final VertexConsumer delegate;
      private final float thickness;
      private final int red;
      private final int green;
      private final int blue;
      /**
       * Holds the four positions of the current quad. The last normal set before the fourth vertex
       * ends is used for the whole quad.
       */
      private final float[][] points = new float[4][];
      private final float[] normal = new float[3];
      private final float[] position = new float[3];
      private int vertexIndex;

      GlowVertexConsumer(VertexConsumer delegate, float thickness, int color) {
         this.delegate = delegate;
         this.thickness = thickness;
         // Red is taken from the low byte and blue from bits 16–23 of color.
         this.red = color & 255;
         this.green = color >> 8 & 255;
         this.blue = color >> 16 & 255;
      }

      @Override
      public VertexConsumer m_5483_(double x, double y, double z) {
         this.position[0] = (float)x;
         this.position[1] = (float)y;
         this.position[2] = (float)z;
         return this;
      }

      /**
       * Texture coordinates, incoming colour, overlay and light are dropped, because every output
       * vertex gets fixed values.
       */
      @Override
      public VertexConsumer m_7421_(float u, float v) {
         return this;
      }

      @Override
      public VertexConsumer m_6122_(int r, int g, int b, int a) {
         return this;
      }

      public VertexConsumer m_7120_(int u, int v) {
         return this;
      }

      public VertexConsumer m_7122_(int u, int v) {
         return this;
      }

      @Override
      public VertexConsumer m_5601_(float x, float y, float z) {
         this.normal[0] = x;
         this.normal[1] = y;
         this.normal[2] = z;
         return this;
      }

      @Override
      public void m_5752_() {
         // The position array is reused for every vertex, so it is cloned; otherwise all four
         // slots would point to the last position.
         this.points[this.vertexIndex++] = (float[])this.position.clone();
         if (this.vertexIndex >= 4) {
            this.vertexIndex = 0;
            float[][] inflated = EntityGlowModels.inflateVertices(this.points, this.normal, this.thickness);
            // If inflateVertices returns null, the quad is skipped entirely.
            if (inflated != null) {
               for (float[] pos : inflated) {
                  // Each vertex is written with alpha 1, texture coordinate 0.5/0.5, fixed light
                  // 15728880 and the normal negated.
                  this.delegate
                     .m_5954_(
                        pos[0],
                        pos[1],
                        pos[2],
                        this.red / 255.0F,
                        this.green / 255.0F,
                        this.blue / 255.0F,
                        1.0F,
                        0.5F,
                        0.5F,
                        OverlayTexture.f_118083_,
                        15728880,
                        -this.normal[0],
                        -this.normal[1],
                        -this.normal[2]
                     );
               }
            }
         }
      }

      @Override
      public void m_7404_(int texU, int texV, int width, int height) {
      }

      @Override
      public void m_141991_() {
      }
   }
}
