// Stand-in for net.minecraft.resources.ResourceLocation (written from the mod's callers).
package net.minecraft.resources;

public class ResourceLocation {
}
