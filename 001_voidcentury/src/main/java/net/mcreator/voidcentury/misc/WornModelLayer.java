/*
 * A client-only render layer that draws five parts of a posed player model with the player's
 * texture, and records two facts other renderers query. Each draw stamps the player's UUID with
 * ArmorRenderLayer's frame counter, which isWearingModel reads back, and adds the model's two arm
 * parts to a weak set, which isWornPart reads back. renderWornLayer passes an arm straight to
 * HakiAuraLayer.drawLimbAt. Both collections are static and shared between layers, hence the
 * concurrent map and the locked set.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Written from its callers (no part holds it): the layer Kleiders' animated player renderer gets for a player model
 * (KleidersWornMixin). It draws the skin's outer ("worn") parts over the posed model and records who was drawn so,
 * so the aura layers (HakiAuraLayer, FirstPersonArmRenderer) leave a player in a worn model alone.
 */
@OnlyIn(Dist.CLIENT)
public class WornModelLayer extends RenderLayer<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    /** The frame (ArmorRenderLayer's counter) each player was last drawn in a worn model. */
    private static final Map<UUID, Long> wornFrames = new ConcurrentHashMap<>();
    /** The arms of the worn models drawn so far. */
    private static final Set<ModelPart> wornParts = Collections.newSetFromMap(new WeakHashMap<>());

    /** The side of a first-person arm that is not a worn part: the x offset of a right (negative) or left arm. */
    public static final float NEGATIVE_LAYER = -1.0F;
    /**
     * The value for the opposite side to NEGATIVE_LAYER.
     */
    public static final float POSITIVE_LAYER = 1.0F;

    public WornModelLayer(RenderLayerParent<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Only a player model has the outer parts this layer draws. */
    public static boolean supports(EntityModel<?> model) {
        return model instanceof PlayerModel<?>;
    }

    /** Drawn in a worn model this frame or the one before (a check made before this frame's draw still sees it). */
    public static boolean isWearingModel(AbstractClientPlayer player) {
        Long frame = wornFrames.get(player.m_20148_());
        // Allows one frame of lag: stamped at frame 41, a check at frame 42 gives a difference of
        // 1 and reads true, but at 43 it reads false. A player never drawn has no entry and reads
        // false.
        return frame != null && ArmorRenderLayer.getFrameCounter() - frame <= 1;
    }

    /** An arm of a worn model (FirstPersonArmRenderer draws its aura the player model's way). */
    public static boolean isWornPart(ModelPart part) {
        // WeakHashMap is not thread-safe, so every access locks the set; the weak keys let a
        // discarded model's parts be collected.
        synchronized (wornParts) {
            return wornParts.contains(part);
        }
    }

    /** Draws the aura layers over an arm that belongs to no worn model, at the side's offset. */
    public static void renderWornLayer(ModelPart part, float side, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            int overlay, float ageInTicks, float alpha, float legFade, boolean crumbling, float[] rgb) {
        // Two fixed 4.0 arguments are passed; only the side and the caller's values vary per call.
        HakiAuraLayer.drawLimbAt(part, side, 4.0F, 4.0F, poseStack, buffer, packedLight, overlay, ageInTicks, alpha, legFade,
                crumbling, rgb);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stamped before the model check, so the player counts as worn this frame even when the
        // parent model is not a player model and nothing below is drawn.
        wornFrames.put(player.m_20148_(), ArmorRenderLayer.getFrameCounter());
        if (!(m_117386_() instanceof PlayerModel<?> model))
            return;
        // Uses the same lock as isWornPart; because it is a set, adding the same arms again every
        // frame leaves it unchanged.
        synchronized (wornParts) {
            wornParts.add(model.f_102811_);
            wornParts.add(model.f_102812_);
        }
        // One vertex consumer, built from this layer's texture for the player, serves all five
        // parts, which also share the light and overlay.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(m_117347_(player)));
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0F);
        model.f_103378_.m_104301_(poseStack, consumer, packedLight, overlay);
        model.f_103374_.m_104301_(poseStack, consumer, packedLight, overlay);
        model.f_103375_.m_104301_(poseStack, consumer, packedLight, overlay);
        model.f_103376_.m_104301_(poseStack, consumer, packedLight, overlay);
        model.f_103377_.m_104301_(poseStack, consumer, packedLight, overlay);
    }
}
