/*
 * Renders the entity type registered as DOFLAMINGO with a GeckoLib entity renderer, using
 * voidcentury geometry, texture and animation scaled by 1.35, and turns the model's head bone to
 * match where the entity looks. onRegisterRenderers, on the client mod bus, binds the entity type
 * to the constructor. The constructor attaches the model and applies the scale. On each render,
 * GeckoLib calls setCustomAnimations, which forwards to applyHeadRotation. That method reads the
 * entity's model data and writes the pitch and yaw onto the "head" bone in radians.
 */
package net.mcreator.voidcentury.client.shichibukai;

import net.mcreator.voidcentury.ability.ProcedureAnimatedEntity;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for Doflamingo using doflamingo.geo.json (scale 1.35).
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class DoflamingoRenderer extends GeoEntityRenderer<ProcedureAnimatedEntity> {

    // This is a public constant, so any other code that needs Doflamingo's size can read the same
    // 1.35 factor.
    public static final float scale = 1.35f;

    public DoflamingoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DoflamingoModel());
        this.f_114477_ = 0.9F;
        // The single-argument withScale applies 1.35 to both width and height.
        this.withScale(scale);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(VoidCenturyModEntities.DOFLAMINGO.get(), DoflamingoRenderer::new);
    }

    public static class DoflamingoModel extends GeoModel<ProcedureAnimatedEntity> {

        private static final ResourceLocation modelLocation = new ResourceLocation("voidcentury", "geo/doflamingo.geo.json");
        private static final ResourceLocation textureLocation = new ResourceLocation("voidcentury", "textures/entities/doflamingo.png");
        private static final ResourceLocation animationLocation = new ResourceLocation("voidcentury", "animations/doflamingo.animation.json");

        public ResourceLocation getModelLocation(ProcedureAnimatedEntity geo) {
            return modelLocation;
        }

        public ResourceLocation getTextureLocation(ProcedureAnimatedEntity geo) {
            return textureLocation;
        }

        public ResourceLocation getAnimationLocation(ProcedureAnimatedEntity animatable) {
            return animationLocation;
        }

        /**
         * The rotation is rewritten on every call, so it always follows the entity's current look
         * rather than building up across frames.
         */
        public void applyHeadRotation(ProcedureAnimatedEntity animatable, long instanceId, AnimationState<ProcedureAnimatedEntity> animationState) {
            CoreGeoBone head = this.getAnimationProcessor().getBone("head");
            // A geometry file without a bone named "head" skips head tracking silently instead of
            // failing.
            if (head == null)
                return;
            // This relies on GeckoLib supplying entity model data in the animation state; the cast
            // assumes the ticket is present for entity renders.
            EntityModelData entityData = (EntityModelData) animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // The entity data is in degrees while bones take radians, so a 45° pitch becomes 45 ×
            // π/180 ≈ 0.785 rad.
            head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
            // Net head yaw is the head's turn relative to the body, so the bone turns only by the
            // difference, e.g. 90° becomes about 1.571 rad.
            head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
        }

        @Override
        public ResourceLocation getAnimationResource(GeoAnimatable entity) {
            return this.getAnimationLocation((ProcedureAnimatedEntity) entity);
        }

        @Override
        public ResourceLocation getTextureResource(GeoAnimatable entity) {
            return this.getTextureLocation((ProcedureAnimatedEntity) entity);
        }

        @Override
        public ResourceLocation getModelResource(GeoAnimatable geoanimatable) {
            return this.getModelLocation((ProcedureAnimatedEntity) geoanimatable);
        }

        @Override
        public void setCustomAnimations(GeoAnimatable animatable, long instanceId, AnimationState animationState) {
            // The raw AnimationState is passed on unchanged, and the cast again assumes the
            // animatable is a ProcedureAnimatedEntity.
            this.applyHeadRotation((ProcedureAnimatedEntity) animatable, instanceId, animationState);
        }

    }
}
