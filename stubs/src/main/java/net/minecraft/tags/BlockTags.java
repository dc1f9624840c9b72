// Stand-in for net.minecraft.tags.BlockTags (written from the mod's callers).
package net.minecraft.tags;

public class BlockTags {
}
