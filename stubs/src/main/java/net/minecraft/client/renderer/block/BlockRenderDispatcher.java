// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher (written from the mod's callers): the block renderer; draws nothing.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
