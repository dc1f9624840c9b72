// Stand-in for net.minecraft.tags.FluidTags (written from the mod's callers).
package net.minecraft.tags;

public class FluidTags {
}
