/*
 * Renders the doflamingo entity through GeckoLib and registers that renderer on the client mod
 * bus. The nested Model returns one fixed set of model, texture and animation locations for every
 * entity. After GeckoLib plays the animations, it calls setCustomAnimations, which turns a named
 * head bone to follow the entity's look direction. Head pitch and yaw are read from the animation
 * state for each frame, so no state is kept between frames.
 */
package net.mcreator.voidcentury.client.shichibukai;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.AnimatedProcedureMob;
import net.mcreator.voidcentury.support.StringDecoder;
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
 * Renderer for doflamingo entities, drawn at 1.35 times model size with head tracking applied
 * each frame.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid="voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DoflamingoRenderer extends GeoEntityRenderer<AnimatedProcedureMob> {
    public static final float SCALE = 1.35f;

    public DoflamingoRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new Model());
        this.f_114477_ = 0.9f;
        // With one argument, withScale scales width and height by the same factor. SCALE is
        // public, so other code can read that factor.
        this.withScale(SCALE);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every doflamingo entity on the client is drawn by an instance built from the constructor
        // above.
        event.registerEntityRenderer(VoidCenturyModEntities.doflamingo.get(), DoflamingoRenderer::new);
    }

    public static class Model extends GeoModel<AnimatedProcedureMob> {
        /**
         * These are built once, when the class loads, and share one lookup key for their
         * namespace. The ...For methods below ignore their argument, so every entity looks the
         * same.
         */
        private static final ResourceLocation modelLocation = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(933));
        private static final ResourceLocation textureLocation = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(934));
        private static final ResourceLocation animationLocation = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(935));

        public ResourceLocation modelLocationFor(AnimatedProcedureMob object) {
            return modelLocation;
        }

        public ResourceLocation textureLocationFor(AnimatedProcedureMob object) {
            return textureLocation;
        }

        public ResourceLocation animationLocationFor(AnimatedProcedureMob object) {
            return animationLocation;
        }

        public void applyHeadRotation(AnimatedProcedureMob entity, long instanceId, AnimationState<AnimatedProcedureMob> animationState) {
            // The bone is looked up by name on every call. If the loaded model has no such bone,
            // the method returns and the head keeps its animated pose.
            CoreGeoBone head = this.getAnimationProcessor().getBone(StringDecoder.lookup(168));
            if (head == null) {
                return;
            }
            // The entity model data holds the head angles for the current frame, in degrees.
            EntityModelData extraDataOfType = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // Multiplying by 0.017453292 (pi / 180) turns degrees into radians; for example, a
            // pitch of 30 becomes about 0.524. The bone's rotation is set to this value rather
            // than added to it.
            head.setRotX(extraDataOfType.headPitch() * 0.017453292f);
            head.setRotY(extraDataOfType.netHeadYaw() * 0.017453292f);
        }

        public ResourceLocation getAnimationResource(AnimatedProcedureMob animatable) {
            return this.animationLocationFor(animatable);
        }

        public ResourceLocation getTextureResource(AnimatedProcedureMob animatable) {
            return this.textureLocationFor(animatable);
        }

        @Override
        public ResourceLocation getModelResource(AnimatedProcedureMob object) {
            return this.modelLocationFor(object);
        }

        /**
         * GeckoLib calls this after applying keyframes for a frame, so the head angles written
         * here replace whatever the animation gave the head bone in that frame.
         */
        public void setCustomAnimations(AnimatedProcedureMob animatable, long instanceId, AnimationState animationState) {
            this.applyHeadRotation(animatable, instanceId, animationState);
        }
    }
}
