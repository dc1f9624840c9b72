/*
 * Binds the IMU entity type to a GeckoLib renderer when the client mod bus fires the renderer
 * registration event. The renderer takes its geometry, texture and animation from ImuModel, which
 * returns the same three minepiece resources for every entity. The renderer then adds the shared
 * armor and item layers on top of the model.
 */
package net.mcreator.voidcentury.client.covenant;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.mcreator.voidcentury.ability.SeatEntity;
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

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

/**
 * Renderer GeckoLib do Imu, com as camadas de armadura e item do MinePiece
 * (GenericArmorLayer + GenericItemLayer) e raio de sombra 0.5.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ImuRenderer extends DynamicGeoEntityRenderer<SeatEntity> {

    public ImuRenderer(EntityRendererProvider.Context renderManager) {
        // A new ImuModel is built for each renderer instance, and it keeps no per-entity state.
        super(renderManager, new ImuModel());
        this.f_114477_ = 0.5F;
        // The armor layer is added before the item layer, so it comes first in the renderer's
        // layer list.
        this.addRenderLayer(new GenericArmorLayer(this));
        this.addRenderLayer(new GenericItemLayer(this));
    }

    @Override
    public RenderType getRenderType(SeatEntity animatable, ResourceLocation texture,
            MultiBufferSource bufferSource, float partialTick) {
        // The texture argument is ignored; the render type is built from the renderer's own
        // texture lookup for the entity.
        return RenderType.m_110473_(this.m_5478_(animatable));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference lets the event create the renderer from its context, and this
        // runs only on the client mod bus.
        event.registerEntityRenderer(VoidCenturyModEntities.IMU.get(), ImuRenderer::new);
    }

    /**
     * Each method ignores the entity and returns a fixed path, so every Imu shares one model,
     * texture and animation set.
     */
    public static class ImuModel extends GeoModel<SeatEntity> {

        private static final ResourceLocation MODEL =
                new ResourceLocation("minepiece", "geo/imu.geo.json");
        private static final ResourceLocation TEXTURE =
                new ResourceLocation("minepiece", "textures/entities/imu.png");
        private static final ResourceLocation ANIMATION =
                new ResourceLocation("minepiece", "animations/imu.animation.json");

        @Override
        public ResourceLocation getModelResource(SeatEntity entity) { return MODEL; }

        @Override
        public ResourceLocation getTextureResource(SeatEntity entity) { return TEXTURE; }

        @Override
        public ResourceLocation getAnimationResource(SeatEntity entity) { return ANIMATION; }
    }
}
