package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * The named locations of the One Piece world (the start location, Zou, ...), looked up by name.
 * Registered as a feature; the location list it discovers from is in no part, so it places
 * nothing and every lookup misses, and callers take their fallbacks.
 */
public class LocationLookup extends Feature<NoneFeatureConfiguration> {

	/** A discovered location: its name, its x/z rectangle (corner, width, depth) and where players are put when sent there. */
	public record LocationResult(String id, BlockPos origin, int width, int depth, BlockPos spawnPos) {
	}

	private static final Map<String, LocationResult> locations = new ConcurrentHashMap<>();

	public LocationLookup(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/** The discovered location with that name, or null. */
	public static LocationResult find(String name) {
		return name == null ? null : locations.get(name);
	}

	/** Every discovered location. */
	public static java.util.Collection<LocationResult> getLocations() {
		return locations.values();
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		return false;
	}
}
