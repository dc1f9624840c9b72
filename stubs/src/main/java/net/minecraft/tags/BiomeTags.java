// Stand-in for net.minecraft.tags.BiomeTags (written from the mod's callers).
package net.minecraft.tags;

public class BiomeTags {
}
