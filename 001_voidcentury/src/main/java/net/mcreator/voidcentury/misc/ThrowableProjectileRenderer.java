/*
 * Draws a throwable item projectile as its own item. The item is lifted to half the entity's
 * height, turned by the entity's rotation plus a fixed -47 tilt, and scaled by the constructor's
 * factor. m_5523_ excludes entities for which m_20145_ is true before deferring to the superclass.
 * The transforms sit between one m_85836_ and m_85849_ pair, which closes before super.m_7392_
 * runs.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemDisplayContext;

public class ThrowableProjectileRenderer<T extends ThrowableItemProjectile> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;
    private final float scale;

    public ThrowableProjectileRenderer(EntityRendererProvider.Context ctx, float scale) {
        super(ctx);
        this.itemRenderer = ctx.m_174025_();
        this.scale = scale;
    }
    @Override
    public boolean m_5523_(T p, Frustum frustum, double x, double y, double z) {
        return !p.m_20145_() && super.m_5523_(p, frustum, x, y, z);
    }
    @Override
    public void m_7392_(T p, float ent, float pTick,
                              PoseStack pose, MultiBufferSource buf, int packedLight
                             ) {
        pose.m_85836_();
        pose.m_85837_(0.0, (double)(p.m_20206_()* 0.5F), 0.0);
        // The rotation on the first axis is m_14179_ of pTick, f_19859_ and m_146908_, shifted by
        // -90 degrees; the next line applies m_14179_ of pTick, f_19860_ and m_146909_ on the
        // second axis.
        pose.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(pTick, p.f_19859_, p.m_146908_()) - 90.0F));
        pose.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pTick, p.f_19860_, p.m_146909_())));
        pose.m_252781_(Axis.f_252403_.m_252977_( -47.0F));
        // Scales evenly by the constructor value, so 0.5 draws the item at half size.
        pose.m_85841_(scale, this.scale, this.scale);
        // Always rendered at full brightness
        itemRenderer.m_269128_(p.m_7846_(), ItemDisplayContext.NONE, 15728880, OverlayTexture.f_118083_, pose, buf, p.m_9236_(), p.m_19879_());
        pose.m_85849_();
    super.m_7392_(p, ent, pTick, pose, buf, packedLight);
    }
    @Override
    public ResourceLocation m_5478_(T p) {
        // Every projectile reports the same atlas constant, f_118259_.
        return TextureAtlas.f_118259_;
    }
}
