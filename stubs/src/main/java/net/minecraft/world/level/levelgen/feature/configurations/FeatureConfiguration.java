// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (written from the mod's callers).
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
