// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (written from the mod's callers): holds no renderers.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
