// Stand-in for net.minecraft.world.level.levelgen.RandomState (written from the mod's callers).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
