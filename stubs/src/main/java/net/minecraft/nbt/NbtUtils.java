// Stand-in for net.minecraft.nbt.NbtUtils (written from the mod's callers).
package net.minecraft.nbt;

public class NbtUtils {
}
