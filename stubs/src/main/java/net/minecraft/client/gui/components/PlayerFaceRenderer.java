// Stand-in for net.minecraft.client.gui.components.PlayerFaceRenderer (written from the mod's callers).
package net.minecraft.client.gui.components;

public class PlayerFaceRenderer {
}
