// Stand-in for net.minecraft.tags.ItemTags (written from the mod's callers).
package net.minecraft.tags;

public class ItemTags {
}
