// Stand-in for com.kleiders.kleidersplayerrenderer.KleidersPlayerAnimatedRenderer (the Kleiders player renderer: draws a model posed on a player with a texture, plus its layers; plain, draws nothing).
package com.kleiders.kleidersplayerrenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class KleidersPlayerAnimatedRenderer extends LivingEntityRenderer<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    private final ResourceLocation texture;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public KleidersPlayerAnimatedRenderer(EntityRendererProvider.Context context, ResourceLocation texture, EntityModel<?> model) {
        super(context, (EntityModel) model, 0.5F);
        this.texture = texture;
    }

    /** getTextureLocation: the texture it was made with */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return texture;
    }

    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
    }
}
