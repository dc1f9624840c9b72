/*
 * Gives two guide entity types a GeckoLib renderer, each built with its own model name, texture
 * and scale. The nested model class turns the model name into geo and animation JSON paths, while
 * the texture location is passed through unchanged. The constructor applies one scale factor to
 * width and height and sets f_114477_ to half of it. Every render-type request goes through
 * getEntityRenderType, which depends only on the texture. The model ignores the animatable it is
 * handed, so all entities of one registered type share the same three resource locations.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.IdleLookMob;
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
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
/**
 * GeckoLib renderer for the island guide entities
 */
public class IslandGuideRenderer extends GeoEntityRenderer<IdleLookMob> {

    public IslandGuideRenderer(EntityRendererProvider.Context ctx, String model, ResourceLocation texture,
            float scale) {
        super(ctx, new IslandGuideModel(model, texture));
        // With the registered scales this is 0.47 for 0.94 and 0.7 for 1.4.
        this.f_114477_ = 0.5F * scale; // Shadow
        // Width and height get the same factor, so the model grows uniformly with no stretching.
        scaleWidth = scale;
        scaleHeight = scale;
    }

    /**
     * Not an override; only getRenderType calls it, and the result depends on the texture alone,
     * with the animatable, buffers and partial tick unused.
     */
    public RenderType getEntityRenderType(IdleLookMob animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // The texture namespace here comes from lookup(3), while IslandGuideModel always puts the
        // geo and animation files under lookup(165). The lambda builds a new renderer for each
        // context it is given.
        e.registerEntityRenderer(VoidCenturyModEntities.miscCritter.get(), (context) -> new IslandGuideRenderer(context,
                StringDecoder.lookup(755),
                new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(756)),
                0.94F));

        // Unlike the entry above, this texture shares lookup(165) with its model and animation
        // files.
        e.registerEntityRenderer(VoidCenturyModEntities.miscTiny.get(), (context) -> new IslandGuideRenderer(context,
                StringDecoder.lookup(753),
                new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(754)),
                1.4F));
    }

    /**
     * Forwarding keeps the render-type choice in getEntityRenderType alone.
     */
    @Override
    public RenderType getRenderType(IdleLookMob animatable, ResourceLocation texture,
            MultiBufferSource bufferSource, float partialTick) {
        return getEntityRenderType(animatable, texture, bufferSource, partialTick);
    }

    /**
     * Model provider for island guide
     */
    public static class IslandGuideModel extends GeoModel<IdleLookMob> {
        /**
         * All three paths are fixed in the constructor and never reassigned, so every lookup
         * returns the same objects.
         */
        private final ResourceLocation modelPath;
        private final ResourceLocation texturePath;
        private final ResourceLocation animationPath;

        /**
         * Create model provider with resource paths
         */
        IslandGuideModel(String model, ResourceLocation texture) {
            // A model name of "guide" would give "geo/guide.geo.json" here and
            // "animations/guide.animation.json" below, both under lookup(165).
            this.modelPath = new ResourceLocation(StringDecoder.lookup(165), "geo/" + model + ".geo.json");
            this.animationPath = new ResourceLocation(StringDecoder.lookup(165),
                    "animations/" + model + ".animation.json");
            this.texturePath = texture;
        }

        /**
         * Get model resource location
         */
        public ResourceLocation modelLocation(IdleLookMob animatable) {
            return modelPath;
        }

        /**
         * Get texture resource location
         */
        public ResourceLocation textureLocation(IdleLookMob animatable) {
            return texturePath;
        }

        /**
         * Get animation resource location
         */
        public ResourceLocation animationLocation(IdleLookMob animatable) {
            return animationPath;
        }

        /**
         * Get animation resource for animatable
         */
        @Override
        public ResourceLocation getAnimationResource(IdleLookMob animatable) {
            // The three GeckoLib getters forward to the plain location methods, which return the
            // stored fields whatever entity is passed.
            return animationLocation(animatable);
        }

        /**
         * Get texture resource for animatable
         */
        @Override
        public ResourceLocation getTextureResource(IdleLookMob animatable) {
            return textureLocation(animatable);
        }

        /**
         * Get model resource for animatable
         */
        @Override
        public ResourceLocation getModelResource(IdleLookMob animatable) {
            return modelLocation(animatable);
        }
    }
}
