// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing, unlike Minecraft, whose renderItem draws the held item.
 */
public class ItemInHandRenderer {
    /** renderItem */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
    }
}
