// Stand-in for net.minecraft.client.model.Model (written from the mod's callers).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class Model {
    /** renderToBuffer */
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha);

    /** renderType: the model's render type for a texture (entity cutout, no culling). */
    public net.minecraft.client.renderer.RenderType m_103119_(net.minecraft.resources.ResourceLocation texture) {
        // Fixed here; the game's model uses its constructor's render-type function.
        return net.minecraft.client.renderer.RenderType.m_110458_(texture);
    }
}
