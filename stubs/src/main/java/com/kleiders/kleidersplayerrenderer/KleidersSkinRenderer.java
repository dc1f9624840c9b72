// Stand-in for com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer (the Kleiders player renderer: one per skin texture and arm shape, with its layers; written from the mod's callers, plain).
package com.kleiders.kleidersplayerrenderer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class KleidersSkinRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ResourceLocation texture;

    public KleidersSkinRenderer(EntityRendererProvider.Context context, boolean slimArms, ResourceLocation texture) {
        super(context, new PlayerModel<>(new ModelPart(), slimArms), 0.5F);
        this.texture = texture;
    }

    /** Drops the renderer's layers, so only the player model is drawn. */
    public void clearLayers() {
        f_115291_.clear();
    }

    /** getTextureLocation: the skin it was made for */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return texture;
    }
}
