/*
 * Renders VoidSeatEntity through GeckoLib. VoidEntityModel supplies fixed model, texture and
 * animation locations, and the renderer adds armor and held-item layers on top.
 * onRegisterRenderers, on the client mod bus, binds this renderer to
 * EntityRegistry2.creatureEntityB, so every entity of that type shares one set of resources.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class VoidEntityRenderer2 extends DynamicGeoEntityRenderer<VoidSeatEntity> {
   public VoidEntityRenderer2(EntityRendererProvider.Context context) {
      super(context, new VoidEntityModel());
      this.f_114477_ = 0.5F;
      this.addRenderLayer(new GenericArmorLayer(this));
      // The item layer is cast to GeoRenderLayer to match addRenderLayer's parameter type; the
      // armor layer is passed without a cast.
      this.addRenderLayer((GeoRenderLayer) new GenericItemLayer(this));
   }

   /**
    * Ignores the passed texture and buffer source and builds the render type from m_5478_ for the
    * entity, so the result follows that lookup rather than the texture argument.
    */
   public RenderType selectRenderType(VoidSeatEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return RenderType.m_110473_(this.m_5478_(animatable));
   }

   @SubscribeEvent
   public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers renderers) {
      // The raw EntityType cast lets the registry entry be paired with the constructor reference,
      // which acts as the factory that receives the renderer context.
      renderers.registerEntityRenderer((EntityType) EntityRegistry2.creatureEntityB.get(), VoidEntityRenderer2::new);
   }

   /**
    * This entry point delegates to selectRenderType for VoidSeatEntity.
    */
   public RenderType getRenderType(VoidSeatEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return this.selectRenderType(animatable, texture, bufferSource, partialTick);
   }

   /**
    * Every lookup returns the same constant location whatever entity is passed, and the entity
    * argument is never read.
    */
   public static class VoidEntityModel extends GeoModel<VoidSeatEntity> {
      private static final ResourceLocation MODEL_LOCATION = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(618));
      private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(619));
      private static final ResourceLocation ANIMATION_LOCATION = new ResourceLocation(JarIntegrity.getString(262), JarIntegrity.getString(620));

      public ResourceLocation modelLocation(VoidSeatEntity entity) {
         return MODEL_LOCATION;
      }

      public ResourceLocation textureLocation(VoidSeatEntity entity) {
         return TEXTURE_LOCATION;
      }

      public ResourceLocation animationLocation(VoidSeatEntity entity) {
         return ANIMATION_LOCATION;
      }

      /**
       * These overrides delegate to the per-entity lookups above.
       */
      public ResourceLocation getAnimationResource(VoidSeatEntity animatable) {
         return this.animationLocation(animatable);
      }

      public ResourceLocation getTextureResource(VoidSeatEntity animatable) {
         return this.textureLocation(animatable);
      }

      public ResourceLocation getModelResource(VoidSeatEntity animatable) {
         return this.modelLocation(animatable);
      }
   }
}
