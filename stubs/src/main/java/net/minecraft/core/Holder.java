// Stand-in for net.minecraft.core.Holder (written from the mod's callers).
package net.minecraft.core;

public class Holder<T> {
}
