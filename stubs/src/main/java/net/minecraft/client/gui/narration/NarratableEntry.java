// Stand-in for net.minecraft.client.gui.narration.NarratableEntry (written from the mod's callers).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
