// Stand-in for net.minecraft.client.gui.components.Tooltip (written from the mod's callers).
package net.minecraft.client.gui.components;

public class Tooltip {
}
