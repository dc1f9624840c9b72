// Stand-in for net.minecraft.nbt.ListTag (written from the mod's callers).
package net.minecraft.nbt;

public class ListTag {
}
