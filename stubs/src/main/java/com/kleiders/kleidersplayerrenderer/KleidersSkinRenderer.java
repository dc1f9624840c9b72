// Stand-in for com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer (the Kleiders player renderer: one per skin texture and arm shape; written from the mod's callers, plain).
package com.kleiders.kleidersplayerrenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class KleidersSkinRenderer {
    public KleidersSkinRenderer(EntityRendererProvider.Context context, boolean slimArms, ResourceLocation texture) {
    }

    private final java.util.List<Object> layers = new java.util.ArrayList<>();
    private net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer> model;

    /** Drops the renderer's layers, so only the player model is drawn. */
    public void clearLayers() {
        layers.clear();
    }

    /** render: poses and draws the player (the stand-in draws nothing) */
    public void m_7392_(net.minecraft.client.player.AbstractClientPlayer player, float yaw, float partialTick,
            com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffers, int packedLight) {
    }

    /** getModel: the player model it draws */
    public net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer> m_7200_() {
        if (model == null)
            model = new net.minecraft.client.model.PlayerModel<>(new net.minecraft.client.model.geom.ModelPart(), false);
        return model;
    }
}
