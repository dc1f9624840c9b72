// Stand-in for com.kleiders.kleidersplayerrenderer.KleidersPlayerAnimatedRenderer (the Kleiders player renderer: draws a model posed on a player with a texture; plain, draws nothing).
package com.kleiders.kleidersplayerrenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class KleidersPlayerAnimatedRenderer {
    private final ResourceLocation texture;
    private final EntityModel<?> model;

    public KleidersPlayerAnimatedRenderer(EntityRendererProvider.Context context, ResourceLocation texture, EntityModel<?> model) {
        this.texture = texture;
        this.model = model;
    }

    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
    }
}
