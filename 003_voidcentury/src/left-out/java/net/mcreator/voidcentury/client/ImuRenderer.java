/*
 * Draws ImuEntity through GeckoLib. ImuModel hands back the same geometry, texture and animation
 * locations for every entity. The constructor attaches the armor and held-item layers to this
 * renderer. getRenderType builds its render type from m_5478_ of the entity. registerRenderers, on
 * the mod bus, binds ModEntities.IMU to this constructor.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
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
 * Client renderer for {@link ImuEntity}. Loads geometry, texture, and animation
 * resources from the {@code minepiece} namespace and adds the generic armor / item layers.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ImuRenderer extends DynamicGeoEntityRenderer<ImuEntity> {

	// ── Geo model ─────────────────────────────────────────────────────────────

	public static class ImuModel extends GeoModel<ImuEntity> {
		/**
		 * These three locations are constants, so every ImuEntity shares one model, one texture
		 * and one animation file, whatever its state.
		 */
		private static final ResourceLocation MODEL_LOCATION =
				new ResourceLocation("minepiece", "geo/imu.geo.json");
		private static final ResourceLocation TEXTURE_LOCATION =
				new ResourceLocation("minepiece", "textures/entities/imu.png");
		private static final ResourceLocation ANIMATION_LOCATION =
				new ResourceLocation("minepiece", "animations/imu.animation.json");

		@Override
		public ResourceLocation getModelResource(ImuEntity entity) { return MODEL_LOCATION; }

		@Override
		public ResourceLocation getTextureResource(ImuEntity entity) { return TEXTURE_LOCATION; }

		@Override
		public ResourceLocation getAnimationResource(ImuEntity entity) { return ANIMATION_LOCATION; }
	}

	// ── Renderer ──────────────────────────────────────────────────────────────

	public ImuRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new ImuModel());
		this.f_114477_ = 0.5f;
		// Armor and held-item layers.
		this.addRenderLayer(new GenericArmorLayer(this));
		this.addRenderLayer(new GenericItemLayer(this));
	}

	@Override
	public RenderType getRenderType(ImuEntity entity, ResourceLocation texture,
	                                MultiBufferSource bufferSource, float partialTick) {
		// The texture and bufferSource arguments are ignored; the render type depends only on what
		// m_5478_ returns for the entity.
		return RenderType.m_110473_(m_5478_(entity));
	}

	// ── Mod-bus event handler ─────────────────────────────────────────────────

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// ImuRenderer::new is passed as a factory, so the game builds the renderer later with its
		// own context rather than here.
		event.registerEntityRenderer(ModEntities.IMU.get(), ImuRenderer::new);
	}
}
