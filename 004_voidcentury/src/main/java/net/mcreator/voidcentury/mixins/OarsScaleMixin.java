/*
 * Enlarges the oars model on the client by multiplying the scale literal used in the renderer's
 * preRender.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.client.renderer.OarsRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 雙槳渲染縮放修正：把 preRender 內的 2.0F 常數乘上 1.6877637。
 * 只影響客戶端繪製，不影響 server 端碰撞箱。
 */
@Mixin(value = OarsRenderer.class, remap = false)
public class OarsScaleMixin {

    /**
     * No ordinal is given, so every 2.0F literal in this preRender overload is scaled, not just
     * the first. require = 0 leaves rendering unchanged if the descriptor stops matching.
     */
    @ModifyConstant(method = "preRender(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/mcreator/minepiece/entity/OarsEntity;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/client/renderer/MultiBufferSource;Lcom/mojang/blaze3d/vertex/VertexConsumer;ZFIIFFFF)V",
                   constant = @Constant(floatValue = 2.0F),
                   remap = false,
                   require = 0)
    private float voidcentury$scale(float original) {
        // 2.0F becomes about 3.3755F.
        return original * 1.6877637f;
    }
}
