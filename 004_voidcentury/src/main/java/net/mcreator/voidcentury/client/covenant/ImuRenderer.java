package net.mcreator.voidcentury.client.covenant;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.SeatMob;
import net.mcreator.voidcentury.support.StringDecoder;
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

/**
 * Renders the entity type VoidCenturyModEntities.wanderer with a GeckoLib model, plus generic
 * armor and held-item layers. The model's geometry, texture and animation all come from three
 * fixed resource locations. The renderer factory is registered on the mod event bus when entity
 * renderers are registered.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ImuRenderer extends DynamicGeoEntityRenderer<SeatMob> {
	public ImuRenderer(EntityRendererProvider.Context context) {
		super(context, new ImuModel());
		// Shadow radius of half a block.
		this.f_114477_ = 0.5f;
		addRenderLayer(new GenericArmorLayer(this));
		addRenderLayer(new GenericItemLayer(this));
	}

	@Override
	public RenderType getRenderType(SeatMob animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		// Ignores the texture argument and builds the render type from this renderer's own texture
		// lookup for the entity. In GeckoLib, that lookup resolves through the model's
		// getTextureResource.
		return RenderType.m_110473_(this.m_5478_(animatable));
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Binds the constructor as the factory for the wanderer type, so each call builds a new
		// renderer with its own ImuModel.
		event.registerEntityRenderer(VoidCenturyModEntities.wanderer.get(), ImuRenderer::new);
	}

	public static class ImuModel extends GeoModel<SeatMob> {
		/**
		 * These locations are built once, when the class loads. Every getter returns the same
		 * instance whatever the entity, so all entities share one model, texture and animation
		 * file.
		 */
		private static final ResourceLocation MODEL_LOCATION = new ResourceLocation(
				StringDecoder.lookup(165), StringDecoder.lookup(293));
		private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation(
				StringDecoder.lookup(165), StringDecoder.lookup(294));
		private static final ResourceLocation ANIMATION_LOCATION = new ResourceLocation(
				StringDecoder.lookup(165), StringDecoder.lookup(295));

		@Override
		public ResourceLocation getModelResource(SeatMob entity) {
			return MODEL_LOCATION;
		}

		@Override
		public ResourceLocation getTextureResource(SeatMob entity) {
			return TEXTURE_LOCATION;
		}

		@Override
		public ResourceLocation getAnimationResource(SeatMob entity) {
			return ANIMATION_LOCATION;
		}
	}
}
