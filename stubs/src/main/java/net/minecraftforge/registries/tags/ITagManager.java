// Stand-in for net.minecraftforge.registries.tags.ITagManager (written from the mod's callers).
package net.minecraftforge.registries.tags;

public class ITagManager<T> {
}
