/*
 * Draws a fading dark glow over a player's model parts while HakiClientState reports Haoshoku for
 * that player. On each frame renderAura advances a per-player intensity in updateIntensity, then
 * passes it to renderGlowLayer for four groups of model parts with rising start thresholds. The
 * groups therefore light up one after another as intensity grows and fade out in reverse.
 * Intensity and timestamps live in static maps shared by every instance of the layer and keyed by
 * player UUID.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AuraRenderLayer
extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final float GLOW_RED = 0.07f;
    private static final float GLOW_BLUE = 0.11f;
    private static final float GLOW_ALPHA = 0.85f;
    /**
     * Milliseconds for intensity to climb from 0 to 1 while active, and to fall from 1 to 0 once
     * inactive.
     */
    private static final float FADE_IN_MS = 900.0f;
    private static final float FADE_OUT_MS = 400.0f;
    /**
     * Intensity at which each group starts to show; each group needs a further 0.45 to reach full
     * strength, so the outer group at 0.55 is full only at intensity 1.0.
     */
    private static final float GLOW_START = 0.0f;
    private static final float LAYER_INNER_OFFSET = 0.25f;
    private static final float LAYER_MID_OFFSET = 0.4f;
    private static final float LAYER_OUTER_OFFSET = 0.55f;
    private static final Map<UUID, float[]> intensityByPlayer = new HashMap<UUID, float[]>();
    private static final Map<UUID, Long> lastUpdateByPlayer = new HashMap<UUID, Long>();

    public AuraRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    public void renderAura(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        float intensity = AuraRenderLayer.updateIntensity(player.m_20148_(), HakiClientState.hasHaoshoku(player.m_20148_()));
        if (intensity <= 0.0f) {
            return;
        }
        VertexConsumer layer = buffer.m_6299_(RenderType.m_110473_(player.m_108560_()));
        PlayerModel model = this.m_117386_();
        AuraRenderLayer.renderGlowLayer(poseStack, layer, packedLight, intensity, GLOW_START, model.f_102811_, model.f_102812_, model.f_103375_, model.f_103374_);
        AuraRenderLayer.renderGlowLayer(poseStack, layer, packedLight, intensity, LAYER_INNER_OFFSET, model.f_102810_, model.f_103378_);
        AuraRenderLayer.renderGlowLayer(poseStack, layer, packedLight, intensity, LAYER_MID_OFFSET, model.f_102813_, model.f_102814_, model.f_103377_, model.f_103376_);
        AuraRenderLayer.renderGlowLayer(poseStack, layer, packedLight, intensity, LAYER_OUTER_OFFSET, model.f_102808_, model.f_102809_);
    }

    private static void renderGlowLayer(PoseStack poseStack, VertexConsumer layer, int packedLight, float intensity, float start, ModelPart ... parts) {
        // Maps intensity into this group's own 0..1 window; at intensity 0.6 the four groups get
        // phases 1, 0.78, 0.44 and 0.11.
        float phase = Math.max(0.0f, Math.min(1.0f, (intensity - start) / 0.45f));
        if (phase <= 0.0f) {
            return;
        }
        // Smoothstep easing so alpha ramps in without a hard edge: phase 0.11 becomes about 0.034,
        // giving an alpha near 0.03.
        float smoothPhase = phase * phase * (3.0f - 2.0f * phase);
        for (ModelPart part : parts) {
            part.m_104306_(poseStack, layer, packedLight, OverlayTexture.f_118083_, GLOW_RED, 0.07f, GLOW_BLUE, GLOW_ALPHA * smoothPhase);
        }
    }

    private static float updateIntensity(UUID playerId, boolean active) {
        // Players that are neither active nor still fading return 0 without creating map entries.
        if (!active && !intensityByPlayer.containsKey(playerId)) {
            return 0.0f;
        }
        long now = Util.m_137550_();
        Long last = lastUpdateByPlayer.put(playerId, now);
        float[] cell = intensityByPlayer.computeIfAbsent(playerId, k -> new float[]{0.0f});
        // The first update after activation has no previous timestamp and adds nothing; gaps are
        // capped at 250 ms, so a stalled frame moves intensity by at most 250/900 ≈ 0.28 while
        // fading in.
        float delta = last == null ? 0.0f : Math.min(250.0f, (float)(now - last.longValue()));
        cell[0] = active ? Math.min(1.0f, cell[0] + delta / FADE_IN_MS) : Math.max(0.0f, cell[0] - delta / FADE_OUT_MS);
        // Fully faded players are dropped from both maps, so the next activation starts again from
        // 0 with a fresh timestamp.
        if (!active && cell[0] <= 0.0f) {
            intensityByPlayer.remove(playerId);
            lastUpdateByPlayer.remove(playerId);
        }
        return cell[0];
    }

    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderAura(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
}
