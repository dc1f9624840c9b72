/*
 * Keeps named locations in a static concurrent map keyed by name and exposes them to lookups by
 * name or as a whole collection. The class is also a world-generation feature, but placement never
 * changes any blocks and nothing in this class adds map entries. As a result, find() returns null
 * and the collections are empty unless entries are put in elsewhere.
 */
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

	/**
	 * A discovered location: where players are put when sent there, and (for part 001's callers,
	 * which call it a region) its area from the origin column, width along x and height along z,
	 * with the biome key it was found under.
	 */
	public record LocationResult(BlockPos spawnPos, int originX, int originZ, int width, int height, String biomeKey) {
		/** Whether the column (x, z) lies in the area. */
		public boolean contains(int x, int z) {
			// The bounds are half-open, so with originX 100 and width 50 the columns x = 100 to
			// 149 are inside and 150 is not.
			return x >= originX && x < originX + width && z >= originZ && z < originZ + height;
		}

		public String getBiomeKey() {
			return biomeKey;
		}

		/** The location's name (the biome key it was found under), as part 004's HistorySpawns calls it. */
		public String id() {
			return biomeKey;
		}

		/** The area's corner column. */
		public BlockPos origin() {
			// Uses y = 0; only the x and z columns mean anything here.
			return new BlockPos(originX, 0, originZ);
		}

		/**
		 * Whether spawns go down to the ground below the water (SiteSpawns): a location whose spawn
		 * point lies below the sea's surface (SeaWorld's sea level), as an island under the sea.
		 */
		public boolean surfaceOnly() {
			// A location with no spawn point returns false.
			return spawnPos != null && spawnPos.m_123342_() < SeaWorld.SEA_LEVEL;
		}

		/** The area's extent along z. */
		public int depth() {
			return height;
		}
	}

	/**
	 * A concurrent map, so it can be read while another thread writes to it.
	 */
	private static final Map<String, LocationResult> locations = new ConcurrentHashMap<>();

	public LocationLookup(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/** Every discovered location (part 001's callers name them regions: misc.PoneglyphManager). */
	public static java.util.Collection<LocationResult> getRegions() {
		// Returns a live view of the map's values, not a copy, so later additions show up in it.
		return locations.values();
	}

	/** The discovered location with that name, or null. */
	public static LocationResult find(String name) {
		// ConcurrentHashMap rejects null keys, so a null name is answered before the map is
		// touched.
		return name == null ? null : locations.get(name);
	}

	/** Every discovered location. */
	public static java.util.Collection<LocationResult> getLocations() {
		// Same live view as getRegions().
		return locations.values();
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// Placement always reports failure and changes no blocks.
		return false;
	}
}
