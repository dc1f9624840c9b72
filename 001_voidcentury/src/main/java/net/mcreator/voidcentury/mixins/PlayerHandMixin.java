/*
 * Changes how PlayerRenderer's m_117775_ draws the first-person arm. One hook lets
 * FirstPersonArmRenderer draw more after the method finishes, using the same pose stack, buffers
 * and light. The other wraps the second ModelPart.m_104301_ call so that part is drawn only when
 * HakiAuraLayer says the local player has no haki.
 */
package net.mcreator.voidcentury.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.misc.FirstPersonArmRenderer;
import net.mcreator.voidcentury.misc.HakiAuraLayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerRenderer.class, remap = false)
public abstract class PlayerHandMixin {

    @Inject(method = "m_117775_", at = @At("RETURN"), require = 0, remap = false)
    private void voidcentury$hakiHand(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                      AbstractClientPlayer player, ModelPart arm, ModelPart sleeve,
                                      CallbackInfo info) {
        // Running at RETURN means this drawing comes after everything the original method
        // rendered.
        FirstPersonArmRenderer.renderFirstPersonArm(arm, poseStack, buffer, packedLight);
    }

    /**
     * ordinal = 1 targets the second m_104301_ call in the method; the first call runs unchanged.
     */
    @Redirect(method = "m_117775_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/model/geom/ModelPart;m_104301_(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;II)V",
                    ordinal = 1),
            require = 0, remap = false)
    private void voidcentury$bareSleeve(ModelPart sleeve, PoseStack poseStack, VertexConsumer buffer,
                                        int packedLight, int packedOverlay) {
        // The check uses the LocalPlayer from Minecraft.m_91087_().f_91074_, not the player being
        // rendered. When no local player exists, the sleeve is drawn normally.
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null || !HakiAuraLayer.hasHaki(local)) {
            sleeve.m_104301_(poseStack, buffer, packedLight, packedOverlay);
        }
    }
}
