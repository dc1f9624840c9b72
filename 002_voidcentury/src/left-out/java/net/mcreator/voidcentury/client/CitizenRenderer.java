/*
 * Registers a GeckoLib renderer for the four citizen entity types and supplies the geometry,
 * animation and texture it draws with. The constructors set the shadow and a uniform model scale
 * from one factor. The nested model returns fixed minepiece geometry and animation files, and
 * picks one of twenty prebuilt texture locations from the entity's skin value. getRenderType
 * delegates to selectRenderType, and each GeoModel getter delegates to its matching path method,
 * so changing those public helpers changes what is drawn.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.ability.CitizenEntity;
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
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders citizens with minepiece's biped model via GeckoLib, using one of
 * this mod's bundled citizen skins.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CitizenRenderer extends GeoEntityRenderer<CitizenEntity> {

    public CitizenRenderer(EntityRendererProvider.Context context) {
        // CitizenRenderer::new binds to this one-argument form, so the three ordinary citizen
        // types get scale 1: shadow 0.5 and model scale 0.94.
        this(context, 1f);
    }

    /**
     * Scales the shadow and the rendered model uniformly by {@code scale}.
     */
    public CitizenRenderer(EntityRendererProvider.Context context, float scale) {
        super(context, new CitizenModel());
        // All three values scale linearly with the factor; for the giant's 5 this gives a shadow
        // of 2.5 and width and height scales of 4.7.
        this.f_114477_ = 0.5f * scale;
        this.scaleWidth = 0.94f * scale;
        this.scaleHeight = 0.94f * scale;
    }

    public RenderType selectRenderType(CitizenEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The render type depends only on the texture, so the entity, buffer source and partial
        // tick are ignored.
        return RenderType.m_110473_(texture);
    }

    /**
     * Registers this renderer for every citizen entity type; the giant is drawn five times larger.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(VoidCenturyModEntities.CITIZEN.get(), CitizenRenderer::new);
        event.registerEntityRenderer(VoidCenturyModEntities.WANO_CITIZEN.get(), CitizenRenderer::new);
        event.registerEntityRenderer(VoidCenturyModEntities.WHOLECAKE_CITIZEN.get(), CitizenRenderer::new);
        // Only this type gets a lambda, because the method reference can only reach the
        // one-argument constructor.
        event.registerEntityRenderer(VoidCenturyModEntities.ELBAF_GIANT.get(), context -> new CitizenRenderer(context, 5f));
    }

    @Override
    public RenderType getRenderType(CitizenEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return selectRenderType(animatable, texture, bufferSource, partialTick);
    }

    /**
     * minepiece's biped geometry and animations, with the texture picked from
     * the entity's skin index among this mod's 20 citizen skins.
     */
    public static class CitizenModel extends GeoModel<CitizenEntity> {
        private static final ResourceLocation modelFile = new ResourceLocation("minepiece", "geo/biped.geo.json");
        private static final ResourceLocation animationFile = new ResourceLocation("minepiece", "animations/biped.animation.json");
        /**
         * The locations are built once in the static block below, citizen_0 to citizen_19, and are
         * shared by every model instance.
         */
        private static final ResourceLocation[] textureFiles = new ResourceLocation[20];

        static {
            for (int i = 0; i < textureFiles.length; i++) {
                textureFiles[i] = new ResourceLocation("voidcentury", "textures/entity/citizen/citizen_" + i + ".png");
            }
        }

        public ResourceLocation modelPath(CitizenEntity animatable) {
            return modelFile;
        }

        public ResourceLocation texturePath(CitizenEntity animatable) {
            // floorMod keeps the index within 0 to 19 for any int, negative ones included: skin 23
            // gives index 3, and skin -1 gives 19.
            return textureFiles[Math.floorMod(animatable.getSkin(), textureFiles.length)];
        }

        public ResourceLocation animationPath(CitizenEntity animatable) {
            return animationFile;
        }

        @Override
        public ResourceLocation getAnimationResource(CitizenEntity animatable) {
            return animationPath(animatable);
        }

        @Override
        public ResourceLocation getTextureResource(CitizenEntity animatable) {
            return texturePath(animatable);
        }

        @Override
        public ResourceLocation getModelResource(CitizenEntity animatable) {
            return modelPath(animatable);
        }
    }
}
