// Stand-in for net.minecraft.advancements.Advancement (written from the mod's callers).
package net.minecraft.advancements;

public class Advancement {
}
