// Stand-in for net.minecraft.advancements.AdvancementProgress (written from the mod's callers).
package net.minecraft.advancements;

public class AdvancementProgress {
}
