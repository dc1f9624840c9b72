/*
 * Client-only GeckoLib renderer for WanderingMob, registered on the mod bus for the entity type
 * held by VoidCenturyModEntities.miscWisp. The nested model returns three fixed resource locations
 * for geometry, texture and animation. getRenderType routes through resolveRenderType, which
 * builds the render type from m_5478_(animatable) instead of the texture argument. The constructor
 * also adds armor and held-item layers.
 */
package net.mcreator.voidcentury.client.wano;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.WanderingMob;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KinemonGuideRenderer extends DynamicGeoEntityRenderer<WanderingMob> {

	public KinemonGuideRenderer(EntityRendererProvider.Context context) {
		super(context, new KinemonGuideModel());
		// f_114477_ is set to 0.5, and both scale factors are set to 1.63.
		this.f_114477_ = 0.5F;
		// Equal width and height scales keep the model's proportions while drawing it at 1.63
		// times its size.
		this.scaleWidth = 1.63F;
		this.scaleHeight = 1.63F;
		this.addRenderLayer(new GenericArmorLayer<>(this));
		this.addRenderLayer(new GenericItemLayer<>(this));
	}

	public RenderType resolveRenderType(WanderingMob animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture, buffer and partial-tick parameters are ignored; only the entity passed in
		// affects the result.
		return RenderType.m_110473_(m_5478_(animatable));
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each entity of that type is drawn with this renderer, and the constructor reference
		// receives the provider context.
		event.registerEntityRenderer(VoidCenturyModEntities.miscWisp.get(), KinemonGuideRenderer::new);
	}

	/**
	 * Holds one shared set of locations, so every WanderingMob drawn by it uses the same assets
	 * regardless of instance state.
	 */
	public static class KinemonGuideModel extends GeoModel<WanderingMob> {
		private static final ResourceLocation modelLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1094));
		private static final ResourceLocation textureLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1095));
		private static final ResourceLocation animationLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1096));

		public ResourceLocation modelLocation(WanderingMob animatable) {
			return modelLocation;
		}

		public ResourceLocation textureLocation(WanderingMob animatable) {
			return textureLocation;
		}

		public ResourceLocation animationLocation(WanderingMob animatable) {
			return animationLocation;
		}

		/**
		 * The GeoModel overrides delegate to the plain accessors, so changing an asset only needs
		 * an edit to a field or an accessor.
		 */
		@Override
		public ResourceLocation getAnimationResource(WanderingMob animatable) {
			return animationLocation(animatable);
		}

		@Override
		public ResourceLocation getTextureResource(WanderingMob animatable) {
			return textureLocation(animatable);
		}

		@Override
		public ResourceLocation getModelResource(WanderingMob animatable) {
			return modelLocation(animatable);
		}
	}

	@Override
	public RenderType getRenderType(WanderingMob animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return resolveRenderType(animatable, texture, bufferSource, partialTick);
	}
}
