/*
 * Client-only GeckoLib renderer for IndestructibleMobEntity, attached to
 * ModEntities.creatureEntity when the mod bus fires RegisterRenderers. The constructor supplies
 * VoidEntityModel, sets f_114477_ to 0.5, a uniform 1.63 scale and two render layers.
 * VoidEntityModel returns the same three fixed resource locations for every entity. getRenderType
 * sends each render-type choice through renderTypeFor.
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

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Both the OnlyIn and the Dist.CLIENT subscriber value keep this class and its static listener off
 * a dedicated server.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, modid = "voidcentury", value = Dist.CLIENT)
public class VoidEntityRenderer extends DynamicGeoEntityRenderer<IndestructibleMobEntity> {

	public VoidEntityRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new VoidEntityModel());
		this.f_114477_ = 0.5F;
		// Equal width and height factors enlarge the model uniformly by 1.63.
		this.scaleWidth = 1.63F;
		this.scaleHeight = 1.63F;
		this.addRenderLayer(new GenericArmorLayer(this));
		this.addRenderLayer((GeoRenderLayer) new GenericItemLayer(this));
	}

	public RenderType renderTypeFor(IndestructibleMobEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The render type is built from this renderer's m_5478_ result for the entity, not from
		// the texture argument passed in.
		return RenderType.m_110473_(this.m_5478_(animatable));
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The constructor reference is the provider factory; the raw EntityType cast lets the
		// registry object's type pair with this renderer.
		event.registerEntityRenderer((EntityType) ModEntities.creatureEntity.get(), VoidEntityRenderer::new);
	}

	public static class VoidEntityModel extends GeoModel<IndestructibleMobEntity> {
		/**
		 * All three locations are built once in static fields under the same namespace, so every
		 * entity shares one model, texture and animation file.
		 */
		private static final ResourceLocation modelLocation = new ResourceLocation(StringTable.getString(262), StringTable.getString(531));
		private static final ResourceLocation textureLocation = new ResourceLocation(StringTable.getString(262), StringTable.getString(1576));
		private static final ResourceLocation animationLocation = new ResourceLocation(StringTable.getString(262), StringTable.getString(317));

		public ResourceLocation getModelLocation(IndestructibleMobEntity entity) {
			return modelLocation;
		}

		public ResourceLocation getTextureLocation(IndestructibleMobEntity entity) {
			return textureLocation;
		}

		public ResourceLocation getAnimationLocation(IndestructibleMobEntity entity) {
			return animationLocation;
		}

		@Override
		public ResourceLocation getTextureResource(IndestructibleMobEntity entity) {
			return getTextureLocation(entity);
		}

		@Override
		public ResourceLocation getAnimationResource(IndestructibleMobEntity entity) {
			return getAnimationLocation(entity);
		}

		@Override
		public ResourceLocation getModelResource(IndestructibleMobEntity entity) {
			return getModelLocation(entity);
		}
	}

	@Override
	public RenderType getRenderType(IndestructibleMobEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// All render-type selection funnels through renderTypeFor, so that is the one method to
		// change it.
		return renderTypeFor(animatable, texture, bufferSource, partialTick);
	}
}
