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
			StringDecoder.decode(2191), StringDecoder.decode(2711),
			StringDecoder.decode(2837), StringDecoder.decode(2838), StringDecoder.decode(2839),
			StringDecoder.decode(2840), StringDecoder.decode(2718), StringDecoder.decode(2841),
			StringDecoder.decode(2842), StringDecoder.decode(2843), StringDecoder.decode(2844),
			StringDecoder.decode(2845));

	/** Mob paths allowed to spawn in each location; unlisted locations allow none. */
	private static final Map<String, Set<String>> BIOME_MOBS = Map.ofEntries(
			entry(StringDecoder.decode(1329), StringDecoder.decode(1845)),
			entry(StringDecoder.decode(1330), StringDecoder.decode(2846)),
			entry(StringDecoder.decode(1327), StringDecoder.decode(2847), StringDecoder.decode(2848),
					StringDecoder.decode(2846)),
			entry(StringDecoder.decode(1325), StringDecoder.decode(2849), StringDecoder.decode(2850),
					StringDecoder.decode(2851), StringDecoder.decode(2852)),
			entry(StringDecoder.decode(1324), StringDecoder.decode(2853), StringDecoder.decode(2854),
					StringDecoder.decode(2855), StringDecoder.decode(2856)),
			entry(StringDecoder.decode(1333), StringDecoder.decode(2857), StringDecoder.decode(2858),
					StringDecoder.decode(1521), StringDecoder.decode(2859)),
			entry(StringDecoder.decode(1323), StringDecoder.decode(2860), StringDecoder.decode(2861),
					StringDecoder.decode(2862), StringDecoder.decode(2863)),
			entry(StringDecoder.decode(1321), StringDecoder.decode(2864), StringDecoder.decode(2865),
					StringDecoder.decode(2849), StringDecoder.decode(2866)),
			entry(StringDecoder.decode(1334), StringDecoder.decode(2867), StringDecoder.decode(2868),
					StringDecoder.decode(2869), StringDecoder.decode(2870)),
			entry(StringDecoder.decode(2170), StringDecoder.decode(1231), StringDecoder.decode(2871),
					StringDecoder.decode(2872), StringDecoder.decode(2868), StringDecoder.decode(2869)),
			entry(StringDecoder.decode(1337), StringDecoder.decode(2873)),
			entry(StringDecoder.decode(1336), StringDecoder.decode(2874), StringDecoder.decode(2875),
					StringDecoder.decode(2876), StringDecoder.decode(2870), StringDecoder.decode(2864),
					StringDecoder.decode(2865), StringDecoder.decode(2877)),
			entry(StringDecoder.decode(1341), StringDecoder.decode(2878), StringDecoder.decode(2879),
					StringDecoder.decode(2880)),
			entry(StringDecoder.decode(1342), StringDecoder.decode(2881), StringDecoder.decode(2882)),
			entry(StringDecoder.decode(1344), StringDecoder.decode(2883)),
			entry(StringDecoder.decode(2171), StringDecoder.decode(2884), StringDecoder.decode(2885),
					StringDecoder.decode(2886)),
			entry(StringDecoder.decode(2829), StringDecoder.decode(2877)),
			entry(StringDecoder.decode(1347), StringDecoder.decode(2887), StringDecoder.decode(2888),
					StringDecoder.decode(2889), StringDecoder.decode(2567), StringDecoder.decode(2890),
					StringDecoder.decode(2891)),
			entry(StringDecoder.decode(1346), StringDecoder.decode(1831)),
			entry(StringDecoder.decode(1348), StringDecoder.decode(753)),
			entry(StringDecoder.decode(2172), StringDecoder.decode(2892), StringDecoder.decode(2893),
					StringDecoder.decode(2894), StringDecoder.decode(2895)),
			entry(StringDecoder.decode(2301), StringDecoder.decode(1521), StringDecoder.decode(2884)),
			entry(StringDecoder.decode(1340), StringDecoder.decode(2886)),
			entry(StringDecoder.decode(1338), StringDecoder.decode(2883)),
			entry(StringDecoder.decode(2896), StringDecoder.decode(2897), StringDecoder.decode(2898)),
			entry(StringDecoder.decode(2899), StringDecoder.decode(2882)),
			entry(StringDecoder.decode(1332), StringDecoder.decode(2900)));

	private HistorySpawns() {
	}

	private static Map.Entry<String, Set<String>> entry(String location, String... mobs) {
		// Set.of rejects duplicate mob paths, so a repeated entry in one list fails when the class
		// loads.
		return Map.entry(location, Set.of(mobs));
	}

	@SubscribeEvent
	public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		MobSpawnType type = event.getSpawnType();
		// Only natural and chunk-generation spawns are filtered. Spawner, command and event
		// spawns, including wanted hunters, pass through.
		if (type != MobSpawnType.NATURAL && type != MobSpawnType.CHUNK_GENERATION)
			return;
		if (!OnePieceWorld.isActive())
			return;

		Level level = event.getLevel().m_6018_();
		// Filtering applies only in the overworld and only while history mode is enabled for that
		// level.
		if (level.m_46472_() != Level.f_46428_ || !HistoryMode.isEnabled(level))
			return;

		EntityType<?> entityType = event.getEntity().m_6095_();
		ResourceLocation entityId = EntityType.m_20613_(entityType);
		String namespace = entityId.m_135827_();
		// Mobs from any other namespace are never touched, even inside a location.
		if (!namespace.equals(StringDecoder.decode(165)) && !namespace.equals(StringDecoder.decode(375)))
			return;
		// Exempt mobs skip the location lookup entirely, so they may spawn anywhere.
		if (namespace.equals(StringDecoder.decode(165)) && EXEMPT_MOBS.contains(entityId.m_135815_()))
			return;

		BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
		// Spawns outside every location are left alone, not cancelled.
		LocationLookup.LocationResult location = findSpawnZone(pos);
		if (location == null)
			return;
		Set<String> allowedMobs = BIOME_MOBS.get(location.id());
		// Explicit whitelist: locations without a list spawn nothing from the
		// filtered namespaces, and the second namespace never spawns inside one.
		if (allowedMobs == null || !namespace.equals(StringDecoder.decode(165))
				|| !allowedMobs.contains(entityId.m_135815_()))
			event.setSpawnCancelled(true);
	}

	/** Returns the first location whose rectangle contains the block's x and z, or null. */
	private static LocationLookup.LocationResult findSpawnZone(BlockPos pos) {
		for (LocationLookup.LocationResult location : LocationLookup.getLocations()) {
			BlockPos originBlockPos = location.origin();
			// Each location is an x/z rectangle, inclusive at the origin and exclusive at origin
			// plus width or depth. Height is not checked, and overlapping rectangles resolve to
			// the first one listed.
			if (pos.m_123341_() >= originBlockPos.m_123341_() && pos.m_123341_() < originBlockPos.m_123341_() + location.width()
					&& pos.m_123343_() >= originBlockPos.m_123343_() && pos.m_123343_() < originBlockPos.m_123343_() + location.depth())
				return location;
		}
		return null;
	}
}
