// Stand-in for net.minecraft.nbt.LongArrayTag (written from the mod's callers).
package net.minecraft.nbt;

public class LongArrayTag {
}
