// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (written from the mod's callers).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
