// Stand-in for net.minecraft.util.RandomSource (written from the mod's callers).
package net.minecraft.util;

public class RandomSource {
}
