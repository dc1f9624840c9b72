/*
 * Adds a render layer to every player skin that draws a flame aura model over the player's limbs.
 * getLegStyle picks a style from the skill value and form. renderLegs then skips repeats within
 * one frame, using ArmorRenderLayer's frame counter. It copies the player model's part poses onto
 * the aura model and draws it with an animated texture. The shared aura model is baked lazily and
 * dropped whenever layers are re-added, so it is rebuilt from the current model set.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.minepiece.client.model.Modelsanji_leg;
import net.mcreator.minepiece.procedures.ClientAnimationCounterProcedure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class FlameLegLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final double LEG_VALUE = 18.0;
    private static Modelsanji_leg<AbstractClientPlayer> legModel;

    /** Renders the leg aura at most once per entity per frame (see renderLegs), unless AnimationMirror.alwaysRender is set. */
    private static final Map<Integer, Long> lastRenderTick = new HashMap<>();

    public FlameLegLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** 0 = none, 1 or 2 = the leg style for form 1 or form 2. */
    public static int getLegStyle(Entity entity) {
        // Exact double comparison: only a skill value of exactly 18.0 selects a style.
        if (PlayerSkillHelper.getSkill(entity) != LEG_VALUE)
            return 0;
        double form = PlayerSkillHelper.getSanjiForm(entity);
        if (form == 1.0)
            return 1;
        if (form == 2.0)
            return 2;
        // Any form other than exactly 1.0 or 2.0 gives no aura.
        return 0;
    }

    public void renderLegs(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            AbstractClientPlayer entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        int style = getLegStyle(entity);
        // Invisible players get no aura.
        if (style == 0 || entity.m_20145_())
            return;

        long frame = ArmorRenderLayer.getFrameCounter();
        // put returns the frame stored before this call, so one lookup both records and checks.
        Long prev = lastRenderTick.put(entity.m_19879_(), frame);
        // Past 256 tracked ids the whole map is dropped, including this call's entry, so a repeat
        // in the same frame would draw again.
        if (lastRenderTick.size() > 256)
            lastRenderTick.clear();
        // A second call for the same entity in the same frame draws nothing unless alwaysRender is
        // set.
        if (prev != null && prev == frame && !AnimationMirror.alwaysRender)
            return;

        // Baked on first use; onAddLayers sets it back to null so a reload rebuilds it.
        if (legModel == null) {
            legModel = new Modelsanji_leg<>(
                    Minecraft.m_91087_().m_167973_().m_171103_(Modelsanji_leg.LAYER_LOCATION));
        }

        PlayerModel<AbstractClientPlayer> humanoid = m_117386_();
        // Each aura part copies the pose of the matching player-model part, so the aura follows
        // walking and arm swings.
        legModel.LeftLeg.m_104315_(humanoid.f_102814_);
        legModel.RightLeg.m_104315_(humanoid.f_102813_);
        legModel.LeftArm.m_104315_(humanoid.f_102812_);
        legModel.RightArm.m_104315_(humanoid.f_102811_);
        legModel.Body.m_104315_(humanoid.f_102810_);
        legModel.Head.m_104315_(humanoid.f_102808_);

        // Cycles through 1 to 4: a counter of 7 gives 3.
        int livPhase = (ClientAnimationCounterProcedure.getAnimationCounter(entity.m_19879_()) % 4) + 1;
        // Styles 1 and 2 each pick their own name segment, followed by the phase number.
        ResourceLocation texture = new ResourceLocation(StringTable.getString(262), "textures/particle/flame_leg_"
                + (style == 1 ? StringTable.getString(1566) : StringTable.getString(1564)) + livPhase + ".png");
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(texture));
        // Uses a fixed packed light instead of packedLight, so the aura's brightness ignores
        // surrounding light. Color is white and fully opaque.
        legModel.m_7695_(poseStack, vc, 15728880, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Drops the cached model so the next render bakes it from the reloaded model set.
        legModel = null;
        for (String skinName : event.getSkins()) {
            LivingEntityRenderer renderer = event.getSkin(skinName);
            // Skins without a renderer are skipped.
            if (renderer != null)
                renderer.m_115326_(new FlameLegLayer((RenderLayerParent) renderer));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer entity,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // All drawing and skip logic lives in renderLegs.
        renderLegs(poseStack, buffer, packedLight, entity, limbSwing,
                limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
}
