// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer (written from the mod's callers): every item gets a model without transforms.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Every stack gets one shared model and m_269128_ just records stacks, unlike Minecraft, which
 * looks up and draws each item's model.
 */
public class ItemRenderer {
    private final ItemTransforms transforms = new ItemTransforms();
    private final BakedModel model = () -> transforms;

    /** getModel */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return model;
    }

    private final java.util.List<ItemStack> drawn = new java.util.ArrayList<>();

    /** renderStatic: nothing is drawn; the stack is kept (standInDrawn) */
    public void m_269128_(ItemStack stack, net.minecraft.world.item.ItemDisplayContext context, int packedLight, int packedOverlay,
            com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffers, Level level, int seed) {
        drawn.add(stack);
    }

    /** The stacks renderStatic was asked to draw (stand-in read-back). */
    public java.util.List<ItemStack> standInDrawn() {
        return drawn;
    }
}
