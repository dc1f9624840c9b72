// Stand-in for net.minecraft.tags.TagKey (written from the mod's callers).
package net.minecraft.tags;

public class TagKey<T> {
}
