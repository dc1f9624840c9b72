// Stand-in for net.mcreator.minepiece.world.features.FeatureRedLineFeature (a class the mod's mixins target).
package net.mcreator.minepiece.world.features;

public class FeatureRedLineFeature {
}
