// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher (written from the mod's callers): draws block models; the stand-in draws nothing and counts the blocks asked for.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Both renderSingleBlock forms only count calls, unlike Minecraft, which draws the block's model.
 */
public class BlockRenderDispatcher {
    private int blocksRendered;

    /** renderSingleBlock with Forge's model data and render type */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay,
            ModelData modelData, RenderType renderType) {
        blocksRendered++;
    }

    public int standInBlocksRendered() {
        return blocksRendered;
    }

    /** renderSingleBlock */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        blocksRendered++;
    }
}
