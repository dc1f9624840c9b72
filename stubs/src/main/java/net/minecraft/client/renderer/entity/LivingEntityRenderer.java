// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws nothing and never calls its layers or scale hook, unlike Minecraft's render.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    /** getModel */
    public M m_7200_() {
        return model;
    }

    /** scale: the pose scaling applied before the model is drawn (none by default) */
    protected void m_7546_(T entity, com.mojang.blaze3d.vertex.PoseStack poseStack, float partialTick) {
    }

    /** getRenderType: the model's render type for the entity's texture */
    protected net.minecraft.client.renderer.RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // Ignores the flags, unlike Minecraft, which returns a translucent or outline type, or
        // null when the body is hidden.
        return net.minecraft.client.renderer.RenderType.m_110458_(m_5478_(entity));
    }

    /** getOverlayCoords: the stand-in draws no hurt or white flash, so always "no overlay" */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.f_118083_;
    }

    /** The renderer's extra layers, in the order added. */
    protected final java.util.List<net.minecraft.client.renderer.entity.layers.RenderLayer<T, M>> f_115291_ = new java.util.ArrayList<>();

    /** addLayer */
    public final boolean m_115326_(net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }


    /** Stand-in only: the layers added, for tests. */
    public java.util.List<net.minecraft.client.renderer.entity.layers.RenderLayer<T, M>> standInLayers() {
        return java.util.Collections.unmodifiableList(f_115291_);
    }
}
