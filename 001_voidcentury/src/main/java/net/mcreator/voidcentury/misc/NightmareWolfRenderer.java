/*
 * Draws the wolf-shaped Nightmare mob at 1.3 times size with the shared tinted wolf texture. The
 * scale and render-type overrides forward to helpers, and every wolf gets the same texture.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

class NightmareWolfRenderer extends WolfRenderer {
    NightmareWolfRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Wolf entity) {
        // The tint cache makes this a map lookup after the first call; a failed tint yields the
        // plain wolf texture.
        return NightmareRenderers.tintTexture(NightmareRenderers.WOLF_TEXTURE);
    }

    protected RenderType wolfRenderType(Wolf entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        return RenderType.m_234338_(m_5478_(entity));
    }

    protected void scaleWolf(Wolf entity, PoseStack poseStack, float partialTick) {
        // Uniform 1.3 on every axis, replacing the superclass scale step since super is not
        // called.
        poseStack.m_85841_(1.3f, 1.3f, 1.3f);
    }

    @Override
    protected void m_7546_(Wolf entity, PoseStack poseStack, float partialTick) {
        this.scaleWolf(entity, poseStack, partialTick);
    }

    @Override
    protected RenderType m_7225_(Wolf entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        return this.wolfRenderType(entity, bodyVisible, translucent, glowing);
    }
}
