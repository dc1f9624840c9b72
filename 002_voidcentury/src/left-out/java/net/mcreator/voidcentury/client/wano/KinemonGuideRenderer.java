/*
 * Registers a GeckoLib entity renderer for the KINEMON entity type on the mod event bus. The
 * nested model returns fixed geometry, texture and animation resources from the "minepiece"
 * namespace for every entity, whatever its state. The renderer scales the model by 1.63 on width
 * and height and adds armour and held-item layers.
 */
package net.mcreator.voidcentury.client.wano;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.mcreator.voidcentury.ability.ImmortalMob;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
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

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(
	modid = "voidcentury",
	value = {Dist.CLIENT},
	bus = Mod.EventBusSubscriber.Bus.MOD
)
public class KinemonGuideRenderer extends DynamicGeoEntityRenderer<ImmortalMob> {
	public KinemonGuideRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new KinemonGuideModel());
		// Sets the inherited f_114477_ field, which EntityRenderer uses as the shadow radius.
		this.f_114477_ = 0.5F;
		this.scaleWidth = 1.63F;
		this.scaleHeight = 1.63F;
		this.addRenderLayer(new GenericArmorLayer(this));
		this.addRenderLayer(new GenericItemLayer(this));
	}

	// Builds the render type from the renderer's own texture lookup rather than from the texture
	// argument, so a texture passed in by a caller has no effect here.
	public RenderType resolveRenderType(ImmortalMob entity, ResourceLocation texture, MultiBufferSource buffers, float partialTick) {
		return RenderType.m_110473_(this.m_5478_(entity));
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The raw cast lets the registered entity type match this ImmortalMob renderer. The
		// constructor reference is used as the provider that creates the renderer from each
		// context.
		event.registerEntityRenderer((EntityType)VoidCenturyModEntities.KINEMON.get(), KinemonGuideRenderer::new);
	}

	// Bridges the GeckoLib overload to the typed method. Passing anything that is not an
	// ImmortalMob throws a ClassCastException.
	public RenderType getRenderType(GeoAnimatable animatable, ResourceLocation texture, MultiBufferSource buffers, float partialTick) {
		return this.resolveRenderType((ImmortalMob)animatable, texture, buffers, partialTick);
	}

	public static class KinemonGuideModel extends GeoModel<ImmortalMob> {
		private static final ResourceLocation geoLocation = new ResourceLocation("minepiece", "geo/kinemon.geo.json");
		private static final ResourceLocation textureLocation = new ResourceLocation("minepiece", "textures/entities/kinemon.png");
		private static final ResourceLocation animationLocation = new ResourceLocation("minepiece", "animations/kinemon.animation.json");

		public ResourceLocation getGeoLocation(ImmortalMob entity) {
			return geoLocation;
		}

		public ResourceLocation getTextureLocation(ImmortalMob entity) {
			return textureLocation;
		}

		public ResourceLocation getAnimationLocation(ImmortalMob entity) {
			return animationLocation;
		}

		/**
		 * Each GeoAnimatable bridge below casts to ImmortalMob and defers to the matching typed
		 * getter. The model therefore serves only that entity class.
		 */
		public ResourceLocation getAnimationResource(GeoAnimatable animatable) {
			return this.getAnimationLocation((ImmortalMob)animatable);
		}

		public ResourceLocation getTextureResource(GeoAnimatable animatable) {
			return this.getTextureLocation((ImmortalMob)animatable);
		}

		@Override
		public ResourceLocation getModelResource(GeoAnimatable animatable) {
			return this.getGeoLocation((ImmortalMob)animatable);
		}
	}
}
