// Stand-in for net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (written from the mod's callers).
package net.minecraft.world.level.levelgen.feature;

public class FeaturePlaceContext<T> {
}
