/*
 * Draws a polar bear at 1.6 times size, with the tinted polar-bear texture and a render type built
 * from it, whatever bear is passed in.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PolarBearRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.PolarBear;

class NightmarePolarBearRenderer extends PolarBearRenderer {
    NightmarePolarBearRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(PolarBear entity) {
        // Every bear shares the one cached tinted texture, or the original when tinting failed.
        return NightmareRenderers.tintTexture(NightmareRenderers.POLAR_BEAR_TEXTURE);
    }

    protected RenderType bearRenderType(PolarBear entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        return RenderType.m_234338_(m_5478_(entity));
    }

    @Override
    protected void m_7546_(PolarBear entity, PoseStack poseStack, float f) {
        // Replaces the superclass scale step with a flat 1.6 on every axis, without calling super.
        poseStack.m_85841_(1.6f, 1.6f, 1.6f);
    }

    @Override
    protected RenderType m_7225_(PolarBear entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        return this.bearRenderType(entity, bodyVisible, translucent, glowing);
    }
}
