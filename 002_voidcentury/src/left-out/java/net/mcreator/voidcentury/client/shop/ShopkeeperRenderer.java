/*
 * Draws three merchant entity types with the vanilla villager model. On the client mod event bus,
 * the class registers itself as the renderer for the clothes, weapon and ship merchants. Each
 * merchant is drawn with the base villager skin, shrunk slightly, and gets two extra layers: a
 * custom head layer and a profession layer. The profession layer first overlays the plains
 * villager texture, then a texture picked from the trader's trade type.
 */
package net.mcreator.voidcentury.client.shop;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.ability.TraderMob;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ShopkeeperRenderer extends MobRenderer<TraderMob, VillagerModel<TraderMob>> {
    /**
     * Every trader gets this base skin, because getSkinTexture ignores its argument.
     */
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("minecraft", "textures/entity/villager/villager.png");
    /**
     * A one-argument ResourceLocation falls into the "minecraft" namespace, so this points at a
     * vanilla asset.
     */
    static final ResourceLocation PLAINS_TEXTURE = new ResourceLocation("textures/entity/villager/type/plains.png");

    /**
     * This texture and the weapon one live in the "minepiece" namespace, so their files must exist
     * under that namespace.
     */
    static final ResourceLocation CLOTHES_TEXTURE = new ResourceLocation(
            "minepiece",
            "textures/entity/villager/profession/profession_shop_clothes.png");
    static final ResourceLocation WEAPON_TEXTURE = new ResourceLocation(
            "minepiece",
            "textures/entity/villager/profession/profession_shop_weapon.png");
    /**
     * Ship traders reuse the vanilla fisherman look.
     */
    static final ResourceLocation FISHERMAN_TEXTURE = new ResourceLocation("textures/entity/villager/profession/fisherman.png");

    public ShopkeeperRenderer(EntityRendererProvider.Context context) {
        // The 0.5F is the shadow radius passed to MobRenderer.
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
        this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new ProfessionLayer(this));
    }

    public ResourceLocation getSkinTexture(TraderMob trader) {
        return DEFAULT_TEXTURE;
    }

    protected void applyScale(TraderMob traderMob, PoseStack poseStack, float partialTickTime) {
        // Scales every axis to 15/16, so a model part 1.0 tall ends up 0.9375 tall.
        float f = 0.9375F;
        poseStack.m_85841_(f, f, f);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // All three entity types share one constructor, so each must render as a TraderMob.
        event.registerEntityRenderer(VoidCenturyModEntities.CLOTHES_MERCHANT.get(), ShopkeeperRenderer::new);
        event.registerEntityRenderer(VoidCenturyModEntities.WEAPON_MERCHANT.get(), ShopkeeperRenderer::new);
        event.registerEntityRenderer(VoidCenturyModEntities.SHIP_MERCHANT.get(), ShopkeeperRenderer::new);
    }

    @Override
    protected void m_7546_(TraderMob traderMob, PoseStack poseStack, float partialTickTime) {
        // Hands the scaling to applyScale, so any size change is made there.
        this.applyScale(traderMob, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation m_5478_(TraderMob trader) {
        // Every trader's main texture comes from getSkinTexture.
        return this.getSkinTexture(trader);
    }

    static class ProfessionLayer extends RenderLayer<TraderMob, VillagerModel<TraderMob>> {
        ProfessionLayer(RenderLayerParent<TraderMob, VillagerModel<TraderMob>> renderLayerParent) {
            super(renderLayerParent);
        }

        public void renderProfessionLayer(PoseStack poseStack, MultiBufferSource multiBufferSource, int i, TraderMob traderMob, float f, float g, float h, float j, float k, float l) {
            // When m_20145_() is true, neither overlay is drawn.
            if (traderMob.m_20145_()) {
                return;
            }
            // The white tint (1.0F, 1.0F, 1.0F) leaves the texture colours unchanged. This plains
            // layer goes down first so the profession texture drawn next sits on top.
            m_117376_(m_117386_(), PLAINS_TEXTURE, poseStack, multiBufferSource, i, traderMob, 1.0F, 1.0F, 1.0F);
            // The switch expression over the trade type has one case for each of CLOTHES, WEAPONS
            // and SHIPS. A new trade type needs a case added here.
            m_117376_(m_117386_(), switch (traderMob.getTradeType()) {
                case CLOTHES -> CLOTHES_TEXTURE;
                case WEAPONS -> WEAPON_TEXTURE;
                case SHIPS -> FISHERMAN_TEXTURE;
            }, poseStack, multiBufferSource, i, traderMob, 1.0F, 1.0F, 1.0F);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource multiBufferSource, int i, TraderMob traderMob, float f, float g, float h, float j, float k, float l) {
            // The render call goes to renderProfessionLayer with its arguments unchanged.
            this.renderProfessionLayer(poseStack, multiBufferSource, i, traderMob, f, g, h, j, k, l);
        }
    }
}
