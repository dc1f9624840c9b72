/*
 * Renders the three trader entity types with a shrunken villager model, one fixed base texture, a
 * head layer and an overlay layer. The overlay layer draws a shared outfit texture and then one
 * more texture chosen from the entity's trade type. On the client mod bus, renderer registration
 * gives each of the three entity types its own new instance of this class. All texture locations
 * are built once, when the class loads, from StringDecoder lookups.
 */
package net.mcreator.voidcentury.client.shop;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.ability.TraderMob;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ShopkeeperRenderer extends MobRenderer<TraderMob, VillagerModel<TraderMob>> {

    /**
     * Returned as the base skin for every entity; the trade type never changes it.
     */
    private static final ResourceLocation defaultTexture = new ResourceLocation(StringDecoder.lookup(780), StringDecoder.lookup(954));

    /**
     * Drawn by the overlay layer for all three trade types, before the type-specific texture.
     */
    static final ResourceLocation overlayTexture = new ResourceLocation(StringDecoder.lookup(780), StringDecoder.lookup(955));

    /**
     * The overlay layer uses this one for CLOTHES traders, the next for WEAPONS and the one after
     * for SHIPS, so each entity gets exactly one of the three.
     */
    static final ResourceLocation clothesTexture = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(956));
    static final ResourceLocation weaponsTexture = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(957));
    static final ResourceLocation shipsTexture = new ResourceLocation(StringDecoder.lookup(780), StringDecoder.lookup(958));

    public ShopkeeperRenderer(EntityRendererProvider.Context context) {
        // Builds a villager model from its baked layer, with a shadow radius of 0.5.
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);

        // Adds the head layer and then the overlay layer; both draw onto the same parent model.
        this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new ShopkeeperOverlayLayer(this));

    }
    
    public ResourceLocation getTexture(TraderMob entity) {
        return defaultTexture;
    }
    
    protected void applyScale(TraderMob entity, PoseStack poseStack, float partial) {
        // 0.9375 is 15/16, so the model is drawn one sixteenth smaller on every axis.
        float scale = 0.9375f;
        poseStack.m_85841_(scale, scale, scale);
    }

    
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        
    	// The three entity types share this renderer. The raw EntityType cast lets the constructor
    	// reference fit whatever generic type each entry declares.
    	event.registerEntityRenderer((EntityType) VoidCenturyModEntities.clothesItem.get(), ShopkeeperRenderer::new);
    	event.registerEntityRenderer((EntityType) VoidCenturyModEntities.weaponsItem.get(), ShopkeeperRenderer::new);
    	event.registerEntityRenderer((EntityType) VoidCenturyModEntities.shipsItem.get(), ShopkeeperRenderer::new);
        
    }
    
    @Override
    protected void m_7546_(TraderMob entity, PoseStack poseStack, float partial) {
        // Forwards here so that applyScale holds the actual scale factor.
        applyScale(entity, poseStack, partial);
    }
    
    @Override
    public ResourceLocation m_5478_(TraderMob entity) {
        // Forwards to getTexture, which returns the same texture whatever the entity.
        return getTexture(entity);
    }
    
    // Draws the shared outfit overlay, then a texture picked by the stand's type.
    static class ShopkeeperOverlayLayer extends RenderLayer<TraderMob, VillagerModel<TraderMob>> {

        ShopkeeperOverlayLayer(
                RenderLayerParent<TraderMob, VillagerModel<TraderMob>> parent) {
            super(parent);
        }

        public void renderOverlay(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, TraderMob entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Both overlay textures are drawn only when m_20145_ returns false for the entity.
            if (!entity.m_20145_()) {
            	// A tint of 1.0 on each channel leaves the texture's colours unchanged.
            	m_117376_(this.m_117386_(), overlayTexture, poseStack, bufferSource, packedLight, entity, 1.0f, 1.0f, 1.0f);
            	
            	ResourceLocation texture;
            	EntityModel model = this.m_117386_();
            	
            	// A trade type other than the three listed throws IncompatibleClassChangeError
            	// instead of drawing without a second texture.
            	switch(entity.getTradeType()) {
            		case CLOTHES: texture = clothesTexture; break;
                    case WEAPONS: texture = weaponsTexture; break;
                    case SHIPS: texture = shipsTexture; break;
                    default: throw new IncompatibleClassChangeError();
            	}
            	
            	// Drawn after the shared overlay, so this texture goes on top of it.
            	m_117376_(model, texture, poseStack, bufferSource, packedLight, entity, 1.0f, 1.0f, 1.0f);
            	
            }
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, TraderMob entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // This layer entry point passes every argument unchanged to renderOverlay.
            this.renderOverlay(poseStack, bufferSource, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }

    }
    
}
