/*
 * Filters mob spawns through a chain of early returns, cheapest first: spawn type, the
 * world-activity check, dimension and game rule, then the entity's namespace and the exempt list.
 * Only spawns that pass all of these pay for the linear scan over LocationLookup's rectangles and
 * the whitelist lookup keyed by the matching location's id. Both static tables are built once at
 * class load and are only read afterwards. The handler never allows a spawn, it only cancels it or
 * leaves it to other handlers, so the tables can narrow spawning but never add mobs.
 */
package net.mcreator.voidcentury.feature.world;

import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.support.LocationLookup;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * In history mode, natural overworld spawns of two namespaces are filtered
 * inside known locations: only the mobs listed for a location (from the first
 * namespace) may spawn there, anything else is cancelled. Spawns outside any
 * location are left alone.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HistorySpawns {

	/** Mob paths of the first namespace that are never filtered. */
	private static final Set<String> EXEMPT_MOBS = Set.of(
			StringDecoder.lookup(2191), StringDecoder.lookup(2711),
			StringDecoder.lookup(2837), StringDecoder.lookup(2838), StringDecoder.lookup(2839),
			StringDecoder.lookup(2840), StringDecoder.lookup(2718), StringDecoder.lookup(2841),
			StringDecoder.lookup(2842), StringDecoder.lookup(2843), StringDecoder.lookup(2844),
			StringDecoder.lookup(2845));

	/** Mob paths allowed to spawn in each location; unlisted locations allow none. */
	private static final Map<String, Set<String>> BIOME_MOBS = Map.ofEntries(
			entry(StringDecoder.lookup(1329), StringDecoder.lookup(1845)),
			entry(StringDecoder.lookup(1330), StringDecoder.lookup(2846)),
			entry(StringDecoder.lookup(1327), StringDecoder.lookup(2847), StringDecoder.lookup(2848),
					StringDecoder.lookup(2846)),
			entry(StringDecoder.lookup(1325), StringDecoder.lookup(2849), StringDecoder.lookup(2850),
					StringDecoder.lookup(2851), StringDecoder.lookup(2852)),
			entry(StringDecoder.lookup(1324), StringDecoder.lookup(2853), StringDecoder.lookup(2854),
					StringDecoder.lookup(2855), StringDecoder.lookup(2856)),
			entry(StringDecoder.lookup(1333), StringDecoder.lookup(2857), StringDecoder.lookup(2858),
					StringDecoder.lookup(1521), StringDecoder.lookup(2859)),
			entry(StringDecoder.lookup(1323), StringDecoder.lookup(2860), StringDecoder.lookup(2861),
					StringDecoder.lookup(2862), StringDecoder.lookup(2863)),
			entry(StringDecoder.lookup(1321), StringDecoder.lookup(2864), StringDecoder.lookup(2865),
					StringDecoder.lookup(2849), StringDecoder.lookup(2866)),
			entry(StringDecoder.lookup(1334), StringDecoder.lookup(2867), StringDecoder.lookup(2868),
					StringDecoder.lookup(2869), StringDecoder.lookup(2870)),
			entry(StringDecoder.lookup(2170), StringDecoder.lookup(1231), StringDecoder.lookup(2871),
					StringDecoder.lookup(2872), StringDecoder.lookup(2868), StringDecoder.lookup(2869)),
			entry(StringDecoder.lookup(1337), StringDecoder.lookup(2873)),
			entry(StringDecoder.lookup(1336), StringDecoder.lookup(2874), StringDecoder.lookup(2875),
					StringDecoder.lookup(2876), StringDecoder.lookup(2870), StringDecoder.lookup(2864),
					StringDecoder.lookup(2865), StringDecoder.lookup(2877)),
			entry(StringDecoder.lookup(1341), StringDecoder.lookup(2878), StringDecoder.lookup(2879),
					StringDecoder.lookup(2880)),
			entry(StringDecoder.lookup(1342), StringDecoder.lookup(2881), StringDecoder.lookup(2882)),
			entry(StringDecoder.lookup(1344), StringDecoder.lookup(2883)),
			entry(StringDecoder.lookup(2171), StringDecoder.lookup(2884), StringDecoder.lookup(2885),
					StringDecoder.lookup(2886)),
			entry(StringDecoder.lookup(2829), StringDecoder.lookup(2877)),
			entry(StringDecoder.lookup(1347), StringDecoder.lookup(2887), StringDecoder.lookup(2888),
					StringDecoder.lookup(2889), StringDecoder.lookup(2567), StringDecoder.lookup(2890),
					StringDecoder.lookup(2891)),
			entry(StringDecoder.lookup(1346), StringDecoder.lookup(1831)),
			entry(StringDecoder.lookup(1348), StringDecoder.lookup(753)),
			entry(StringDecoder.lookup(2172), StringDecoder.lookup(2892), StringDecoder.lookup(2893),
					StringDecoder.lookup(2894), StringDecoder.lookup(2895)),
			entry(StringDecoder.lookup(2301), StringDecoder.lookup(1521), StringDecoder.lookup(2884)),
			entry(StringDecoder.lookup(1340), StringDecoder.lookup(2886)),
			entry(StringDecoder.lookup(1338), StringDecoder.lookup(2883)),
			entry(StringDecoder.lookup(2896), StringDecoder.lookup(2897), StringDecoder.lookup(2898)),
			entry(StringDecoder.lookup(2899), StringDecoder.lookup(2882)),
			entry(StringDecoder.lookup(1332), StringDecoder.lookup(2900)));

	private HistorySpawns() {
	}

	private static Map.Entry<String, Set<String>> entry(String location, String... mobs) {
		// Set.of and the enclosing Map.ofEntries reject duplicates, so listing a mob twice in one
		// entry or a location twice makes class initialization throw; the same mob may still
		// appear under several different locations.
		return Map.entry(location, Set.of(mobs));
	}

	@SubscribeEvent
	public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		MobSpawnType type = event.getSpawnType();
		// Any other spawn type, such as EVENT, spawner or command spawns, returns here and is
		// never filtered.
		if (type != MobSpawnType.NATURAL && type != MobSpawnType.CHUNK_GENERATION)
			return;
		if (!OnePieceWorld.isActive())
			return;

		// The event supplies a level accessor; converting it to a Level is what lets the dimension
		// key and the game rule be read on the next line.
		Level level = event.getLevel().m_6018_();
		if (level.m_46472_() != Level.f_46428_ || !net.mcreator.voidcentury.VoidCenturyGameRules.historyMode(level))
			return;

		EntityType<?> entityType = event.getEntity().m_6095_();
		// From here on only the registry id matters: the namespace decides whether filtering
		// applies at all, while both tables hold bare paths without a namespace.
		ResourceLocation entityId = EntityType.m_20613_(entityType);
		String namespace = entityId.m_135827_();
		if (!namespace.equals(StringDecoder.lookup(165)) && !namespace.equals(StringDecoder.lookup(375)))
			return;
		// Exempt paths apply only to the first namespace; a second-namespace mob with the same
		// path still goes on to be filtered.
		if (namespace.equals(StringDecoder.lookup(165)) && EXEMPT_MOBS.contains(entityId.m_135815_()))
			return;

		// Each coordinate is rounded down, so a spawn at x = -0.5 lands in block -1, not 0, before
		// the rectangle test.
		BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
		// A position outside every rectangle yields null and the spawn is left alone.
		LocationLookup.LocationResult location = findSpawnZone(pos);
		if (location == null)
			return;
		// A location id with no entry gives null here, which cancels every filtered spawn inside
		// it. Example: in a listed location, a first-namespace mob whose path is in that set
		// passes, while a second-namespace mob with the very same path is cancelled.
		Set<String> allowedMobs = BIOME_MOBS.get(location.id());
		// Explicit whitelist: locations without a list spawn nothing from the
		// filtered namespaces, and the second namespace never spawns inside one.
		if (allowedMobs == null || !namespace.equals(StringDecoder.lookup(165))
				|| !allowedMobs.contains(entityId.m_135815_()))
			event.setSpawnCancelled(true);
	}

	/** Returns the first location whose rectangle contains the block's x and z, or null. */
	private static LocationLookup.LocationResult findSpawnZone(BlockPos pos) {
		// Locations are tested in the order getLocations returns them, so where rectangles overlap
		// the earlier one decides which whitelist applies.
		for (LocationLookup.LocationResult location : LocationLookup.getLocations()) {
			BlockPos originBlockPos = location.origin();
			// The range is half-open and y is ignored: origin x = 100 with width 20 covers x 100
			// to 119, so x = 120 falls outside; z works the same with depth.
			if (pos.m_123341_() >= originBlockPos.m_123341_() && pos.m_123341_() < originBlockPos.m_123341_() + location.width()
					&& pos.m_123343_() >= originBlockPos.m_123343_() && pos.m_123343_() < originBlockPos.m_123343_() + location.depth())
				return location;
		}
		return null;
	}
}
