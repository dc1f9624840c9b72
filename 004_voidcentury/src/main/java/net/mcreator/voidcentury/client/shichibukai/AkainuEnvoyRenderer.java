/*
 * Draws the beastCreature entity with GeckoLib at 1.63 times model size, and registers this
 * renderer for that entity type when the client renderer registration event fires on the mod bus.
 * The nested Model gives GeckoLib fixed model, texture and animation locations that every instance
 * shares. Armour and held-item layers are stacked on top of the model. Render type selection goes
 * through getRenderType, which narrows the animatable to ImmortalMob and passes it on to
 * resolveRenderType.
 */
package net.mcreator.voidcentury.client.shichibukai;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.minepiece.GenericItemLayer;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.ImmortalMob;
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

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AkainuEnvoyRenderer extends DynamicGeoEntityRenderer<ImmortalMob> {

    public AkainuEnvoyRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new Model());
        this.f_114477_ = 0.5f;
        // Width and height are scaled by the same factor, so the model keeps its proportions.
        this.scaleWidth = 1.63f;
        this.scaleHeight = 1.63f;
        // The armour layer is added before the item layer, and both are given this renderer so
        // they draw against its model.
        this.addRenderLayer(new GenericArmorLayer(this));
        this.addRenderLayer(new GenericItemLayer(this));
    }

    /**
     * The texture argument is ignored. The render type is built from m_5478_ applied to the
     * animatable, so the texture this renderer resolves for the entity is the one drawn.
     */
    public RenderType resolveRenderType(ImmortalMob animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(this.m_5478_(animatable));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every beastCreature entity on the client is drawn by an instance built from the
        // constructor above. Because the compiler must match that entity type to this renderer,
        // the entity is an ImmortalMob.
        event.registerEntityRenderer(VoidCenturyModEntities.beastCreature.get(), AkainuEnvoyRenderer::new);
    }

    public RenderType getRenderType(GeoAnimatable animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The cast throws ClassCastException for any animatable that is not an ImmortalMob, so
        // only that type may reach this renderer.
        return this.resolveRenderType((ImmortalMob)animatable, texture, bufferSource, partialTick);
    }

    public static class Model extends GeoModel<ImmortalMob> {
        /**
         * These are built once, when the class loads, and shared by every entity. All three use
         * the same first lookup key, so they share one namespace.
         */
        private static final ResourceLocation modelLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(245));
        private static final ResourceLocation textureLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(925));
        private static final ResourceLocation animationLocation = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(181));

        /**
         * Each ...For method ignores its entity argument, so every ImmortalMob drawn by this model
         * uses the same model, texture and animation.
         */
        public ResourceLocation modelLocationFor(ImmortalMob entity) {
            return modelLocation;
        }

        public ResourceLocation textureLocationFor(ImmortalMob entity) {
            return textureLocation;
        }

        public ResourceLocation animationLocationFor(ImmortalMob entity) {
            return animationLocation;
        }

        /**
         * The three get*Resource methods take an ImmortalMob, so this model only serves that
         * entity type.
         */
        public ResourceLocation getAnimationResource(ImmortalMob object) {
            return this.animationLocationFor(object);
        }

        public ResourceLocation getTextureResource(ImmortalMob object) {
            return this.textureLocationFor(object);
        }

        @Override
        public ResourceLocation getModelResource(ImmortalMob object) {
            return this.modelLocationFor(object);
        }
    }
}
