// Stand-in for net.minecraft.world.level.levelgen.feature.Feature (written from the mod's callers).
package net.minecraft.world.level.levelgen.feature;

public class Feature<T> {
}
