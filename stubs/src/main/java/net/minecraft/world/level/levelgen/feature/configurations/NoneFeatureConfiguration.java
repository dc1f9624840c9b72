// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration (written from the mod's callers).
package net.minecraft.world.level.levelgen.feature.configurations;

public class NoneFeatureConfiguration {
}
