// Stand-in for net.minecraft.core.HolderSet (written from the mod's callers).
package net.minecraft.core;

public class HolderSet<T> {
}
