// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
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
        return net.minecraft.client.renderer.RenderType.m_110458_(m_5478_(entity));
    }

    /** getOverlayCoords: the stand-in draws no hurt or white flash, so always "no overlay" */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.f_118083_;
    }
}
