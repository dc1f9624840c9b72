/*
 * Renders the entity type registered as AKAINU_ENVOY with a GeckoLib dynamic renderer, using the
 * shared biped geometry and animation from the minepiece namespace plus its own texture. On the
 * client mod event bus, onRegisterRenderers binds that entity type to this renderer's constructor.
 * The constructor attaches a fresh model, scales it by 1.63 and stacks armor and held-item layers.
 * The inner model returns the same three fixed resource locations for every entity, and its
 * GeoAnimatable overrides cast to AdmiralEntity and delegate to the typed getters.
 */
package net.mcreator.voidcentury.client.shichibukai;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.mcreator.voidcentury.ability.AdmiralEntity;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

/**
 * Akainu envoy: biped model with the akainu2.png texture.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class AkainuEnvoyRenderer extends DynamicGeoEntityRenderer<AdmiralEntity> {

    public AkainuEnvoyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new AkainuEnvoyModel());
        this.f_114477_ = 0.5F;
        // Width and height use the same 1.63 factor, so the biped grows about 63% while keeping
        // its proportions.
        this.scaleWidth = 1.63f;
        this.scaleHeight = 1.63f;
        // The armor layer is added before the item layer, and both receive this renderer so they
        // can reuse its model and transforms.
        this.addRenderLayer(new GenericArmorLayer(this));
        this.addRenderLayer(new GenericItemLayer(this));
    }

    @Override
    public RenderType getRenderType(AdmiralEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource,
            float partialTick) {
        // The texture argument is ignored; the render type is built from the texture this renderer
        // resolves for the entity itself.
        return RenderType.m_110473_(m_5478_(animatable));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(VoidCenturyModEntities.AKAINU_ENVOY.get(), AkainuEnvoyRenderer::new);
    }

    public static class AkainuEnvoyModel extends GeoModel<AdmiralEntity> {

        /**
         * All three resources live under the minepiece namespace rather than voidcentury, so they
         * must be present in that namespace at runtime.
         */
        private static final ResourceLocation modelLocation = new ResourceLocation("minepiece", "geo/biped.geo.json");
        private static final ResourceLocation textureLocation = new ResourceLocation("minepiece", "textures/entities/akainu2.png");
        private static final ResourceLocation animationLocation = new ResourceLocation("minepiece", "animations/biped.animation.json");

        public ResourceLocation getModelLocation(AdmiralEntity entity) {
            return modelLocation;
        }

        public ResourceLocation getTextureLocation(AdmiralEntity entity) {
            return textureLocation;
        }

        public ResourceLocation getAnimationLocation(AdmiralEntity entity) {
            return animationLocation;
        }

        @Override
        public ResourceLocation getAnimationResource(GeoAnimatable entity) {
            // The cast requires every animatable given to this model to be an AdmiralEntity; any
            // other type throws ClassCastException.
            return this.getAnimationLocation((AdmiralEntity) entity);
        }

        @Override
        public ResourceLocation getTextureResource(GeoAnimatable entity) {
            return this.getTextureLocation((AdmiralEntity) entity);
        }

        @Override
        public ResourceLocation getModelResource(GeoAnimatable geoanimatable) {
            return this.getModelLocation((AdmiralEntity) geoanimatable);
        }

    }
}
