/*
 * Draws the void mob through GeckoLib with a model, texture and animation that never change from
 * one mob to another, plus armor and held-item layers. The MOD-bus subscription gives the
 * constructor to the game as the renderer factory for the mob's entity type.
 */
package net.mcreator.voidcentury.misc;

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
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * GeckoLib renderer for {@link VoidMobEntity}, scaled up by 1.63 and with generic armor
 * and held-item layers. Registers itself on the MOD bus.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class VoidEntityRenderer extends DynamicGeoEntityRenderer<VoidMobEntity> {

    /**
     * Both layers are added here, so every renderer instance gets them. Width and height share the
     * same 1.63 factor, so the model grows without being stretched.
     */
    public VoidEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new VoidEntityModel());
        this.f_114477_ = 0.5f;       // shadow radius
        this.scaleWidth  = 1.63f;    // model scale
        this.scaleHeight = 1.63f;
        this.addRenderLayer(new GenericArmorLayer(this));
        this.addRenderLayer((GeoRenderLayer) new GenericItemLayer(this));
    }

    @Override
    public RenderType getRenderType(VoidMobEntity animatable, ResourceLocation texture, MultiBufferSource buffers, float partialTicks) {
        // Ignores the texture, buffers and partial tick it is handed. It rebuilds the render type
        // from the texture the renderer looks up for the entity itself, which here is always the
        // model's single texture.
        return RenderType.m_110473_(m_5478_(animatable));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Ties the entity type to the constructor reference; the game calls it with a fresh
        // context when it builds its renderers.
        event.registerEntityRenderer(ModEntities.VOID_MOB_E.get(), VoidEntityRenderer::new);
    }

    /** GeckoLib model, texture and animation resources for the void mob. */
    public static class VoidEntityModel extends GeoModel<VoidMobEntity> {

        /**
         * All three locations share one namespace entry and are built once when the class loads,
         * so each getter below returns the same instance for every void mob.
         */
        private static final ResourceLocation MODEL_LOCATION =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(1952));
        private static final ResourceLocation TEXTURE_LOCATION =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(1953));
        private static final ResourceLocation ANIMATION_LOCATION =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(1954));

        @Override
        public ResourceLocation getModelResource(VoidMobEntity animatable) {
            return MODEL_LOCATION;
        }

        @Override
        public ResourceLocation getTextureResource(VoidMobEntity animatable) {
            return TEXTURE_LOCATION;
        }

        @Override
        public ResourceLocation getAnimationResource(VoidMobEntity entity) {
            return ANIMATION_LOCATION;
        }
    }
}
