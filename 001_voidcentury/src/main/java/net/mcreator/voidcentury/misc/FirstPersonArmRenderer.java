/*
 * Draws the aura overlay on the local player's arms in first person along two routes.
 * renderFirstPersonArm receives a single arm part and identifies the right arm by its negative x
 * offset. renderPlayerModelLayers runs only when the player animator mod is loaded and it is in
 * its first-person pass, and draws both arms at most once per frame counter value inside a pushed
 * pose. Both routes skip the special chest piece, leave out the left arm when a scabbard is worn,
 * and draw only when a side is on with auraState[0] above 0, or while the aura is crumbling.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;

import net.mcreator.voidcentury.client.ScabbardLayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

public final class FirstPersonArmRenderer {
    /**
     * Checked once at class load; it gates FirstPersonPass so the animator's classes are touched
     * only when that mod is present.
     */
    private static final boolean playerAnimatorLoaded = ModList.get().isLoaded(StringTable.getString(234));

    private FirstPersonArmRenderer() {}

    public static void renderFirstPersonArm(ModelPart arm, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer player = mc.f_91074_;
        if (player == null) return;

        if (HakiAuraLayer.wearsSpecialChest(player)) return;

        // The right arm sits at a negative x offset in the player model.
        boolean rightArm = arm.f_104200_ < 0;

        if (!rightArm && ScabbardLayer.hasScabbard(player)) return;
        // Bit 1 enables the right arm and bit 2 the left.
        int auraFlags = HakiAuraLayer.getAuraFlags(player);
        boolean auraOn = (auraFlags & (rightArm ? 1 : 2)) != 0;
        float[] auraState = HakiAuraLayer.getAuraState(player);
        boolean auraCrumble = auraState[2] > 0.0F;
        // With crumbling set, an arm whose side is off is still drawn, with both aura values
        // passed as 0.
        if ((auraState[0] <= 0.0F || !auraOn) && !auraCrumble) return;
        float ageInTicks = player.f_19797_ + mc.m_91296_();

        float[] pixels = ClientSyncCache.getFloats(player);
        // Arms that are not worn parts go through the worn layer, the right arm on the negative
        // layer; worn parts are drawn directly as limbs.
        if (!WornModelLayer.isWornPart(arm))
            WornModelLayer.renderWornLayer(arm, rightArm ? WornModelLayer.NEGATIVE_LAYER : WornModelLayer.POSITIVE_LAYER,
                    poseStack, buffers, packedLight,
                    OverlayTexture.f_118083_, ageInTicks,
                    auraOn ? auraState[0] : 0.0F, auraOn ? auraState[1] : 0.0F,
                    auraCrumble, pixels);
        else
            HakiAuraLayer.drawLimb(arm, rightArm, HakiAuraLayer.isSlimModel(player), poseStack, buffers,
                    packedLight, OverlayTexture.f_118083_,
                    ageInTicks, auraOn ? auraState[0] : 0.0F, auraOn ? auraState[1] : 0.0F,
                    auraCrumble, pixels);
    }

    // Separate class so FirstPersonMode is only loaded after the player animator mod is known to be present.
    static final class FirstPersonPass {
        private FirstPersonPass() {}
        static boolean isFirstPersonPass() {
            return FirstPersonMode.isFirstPersonPass();
        }
    }

    /**
     * Frame counter value of the last draw; stops this pass from drawing twice when several layer
     * calls land in one frame.
     */
    private static long lastRenderFrame = -1L;

    public static void renderPlayerModelLayers(LivingEntity entity, EntityModel<?> model, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight, float partialTick) {
        if (!playerAnimatorLoaded) return;
        if (!(entity instanceof AbstractClientPlayer player)) return;
        if (player != Minecraft.m_91087_().f_91074_) return;
        if (!(model instanceof PlayerModel<?> playerModel)) return;

        if (!FirstPersonPass.isFirstPersonPass()) return;

        long frame = ArmorRenderLayer.getFrameCounter();
        if (lastRenderFrame == frame) return;

        if (HakiAuraLayer.wearsSpecialChest(player)) return;

        int auraFlags2 = HakiAuraLayer.getAuraFlags(player);
        boolean showRight = (auraFlags2 & 1) != 0;
        boolean showLeft = (auraFlags2 & 2) != 0;
        float[] state = HakiAuraLayer.getAuraState(player);
        boolean crumbling = state[2] > 0.0F;
        if ((state[0] <= 0.0F || !(showRight || showLeft)) && !crumbling) return;

        // Recorded only after every check passes, so a call that returned early leaves the frame
        // open for a later call.
        lastRenderFrame = frame;

        float ageInTicks = player.f_19797_ + partialTick;
        boolean slim = HakiAuraLayer.isSlimModel(player);

        // The push comes before the animation transform so the pop at the end restores the
        // caller's pose stack.
        poseStack.m_85836_();
        PlayerAnimationHelper.applyIfLoaded(poseStack, player);

        HakiAuraLayer.drawLimb(playerModel.f_102811_, true, slim, poseStack, buffers,
                packedLight, OverlayTexture.f_118083_, ageInTicks,
                showRight ? state[0] : 0.0F, showRight ? state[1] : 0.0F,
                crumbling, ClientSyncCache.getFloats(player));

        if (!ScabbardLayer.hasScabbard(player))
            HakiAuraLayer.drawLimb(playerModel.f_102812_, false, slim, poseStack, buffers,
                    packedLight, OverlayTexture.f_118083_, ageInTicks,
                    showLeft ? state[0] : 0.0F, showLeft ? state[1] : 0.0F,
                    crumbling, ClientSyncCache.getFloats(player));

        poseStack.m_85849_();
    }

}
