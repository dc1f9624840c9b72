// Stand-in for net.minecraft.client.renderer.entity.layers.RenderLayer (written from the mod's callers): an extra pass of a renderer; the stand-in draws nothing but counts the models it is asked to draw.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    /**
     * Shared by every layer and never cleared by this class, so entries pile up across calls.
     */
    private static final java.util.List<ResourceLocation> drawnTextures = new java.util.ArrayList<>();
    private final RenderLayerParent<T, M> renderer;

    public RenderLayer(RenderLayerParent<T, M> renderer) {
        this.renderer = renderer;
    }

    /** getParentModel */
    public M m_117386_() {
        return renderer.m_7200_();
    }

    /** getTextureLocation: the parent renderer's texture for the entity */
    protected ResourceLocation m_117347_(T entity) {
        return renderer.m_5478_(entity);
    }

    /** render */
    public abstract void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);

    /** renderColoredCutoutModel: the stand-in keeps the texture it was asked to draw */
    protected static <T extends LivingEntity> void m_117376_(EntityModel<T> model, ResourceLocation texture, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, T entity, float red, float green, float blue) {
        // Only records the texture; Minecraft renders the tinted model with a cutout render type.
        drawnTextures.add(texture);
    }

    /** Stand-in only: the textures layers were asked to draw, oldest first. */
    public static java.util.List<ResourceLocation> standInDrawnTextures() {
        return drawnTextures;
    }
}
