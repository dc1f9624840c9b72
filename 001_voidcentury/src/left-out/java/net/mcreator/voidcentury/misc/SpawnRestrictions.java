/*
 * Judges every natural or chunk-generation spawn in a Forge event handler and cancels the ones the
 * rules reject. A spawn is cancelled at once if shouldBlockSpawn holds or isLargeLandMob holds.
 * Otherwise, the zone rules run only while OnePieceSpawnHandler is active and a story is active in
 * the level whose key is Level.f_46428_. In that case, spawns from two namespaces are checked
 * against spawnZoneRules for the first region containing the spawn position. Both lookup tables
 * are immutable and built once when the class loads.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels natural and chunk-generation spawns that the mod's dimension and
 * region rules do not allow.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SpawnRestrictions {

    /** Entity paths exempt from the allied-group block and from the region rules. */
    private static final Set<String> excludedEntities = Set.of(
            StringTable.getString(1376),
            StringTable.getString(1375),
            StringTable.getString(2529),
            StringTable.getString(5551),
            StringTable.getString(2846),
            StringTable.getString(5891),
            StringTable.getString(5542),
            StringTable.getString(5892),
            StringTable.getString(5893),
            StringTable.getString(5894),
            StringTable.getString(5895),
            StringTable.getString(5896),
            StringTable.getString(5897)
    );

    /** Region name -> entity paths that may still spawn inside that region. */
    private static final Map<String, Set<String>> spawnZoneRules = Map.ofEntries(
            Map.entry(StringTable.getString(2348), Set.of(StringTable.getString(2863))),
            Map.entry(StringTable.getString(2349), Set.of(StringTable.getString(5898))),
            Map.entry(StringTable.getString(2346), Set.of(
                    StringTable.getString(5899),
                    StringTable.getString(5900),
                    StringTable.getString(5898)
            )),
            Map.entry(StringTable.getString(2344), Set.of(
                    StringTable.getString(5901),
                    StringTable.getString(5902),
                    StringTable.getString(5903),
                    StringTable.getString(5904)
            )),
            Map.entry(StringTable.getString(2343), Set.of(
                    StringTable.getString(491),
                    StringTable.getString(5905),
                    StringTable.getString(5906),
                    StringTable.getString(5907)
            )),
            Map.entry(StringTable.getString(2352), Set.of(
                    StringTable.getString(4396),
                    StringTable.getString(5908),
                    StringTable.getString(473),
                    StringTable.getString(5909)
            )),
            Map.entry(StringTable.getString(2342), Set.of(
                    StringTable.getString(4263),
                    StringTable.getString(5910),
                    StringTable.getString(5911),
                    StringTable.getString(5912)
            )),
            Map.entry(StringTable.getString(2340), Set.of(
                    StringTable.getString(2865),
                    StringTable.getString(2868),
                    StringTable.getString(5901),
                    StringTable.getString(5913)
            )),
            Map.entry(StringTable.getString(2353), Set.of(
                    StringTable.getString(5914),
                    StringTable.getString(5915),
                    StringTable.getString(5916),
                    StringTable.getString(5917)
            )),
            Map.entry(StringTable.getString(4497), Set.of(
                    StringTable.getString(2249),
                    StringTable.getString(5918),
                    StringTable.getString(5919),
                    StringTable.getString(5915),
                    StringTable.getString(5916)
            )),
            Map.entry(StringTable.getString(2356), Set.of(StringTable.getString(5920))),
            Map.entry(StringTable.getString(2355), Set.of(
                    StringTable.getString(5921),
                    StringTable.getString(5922),
                    StringTable.getString(5923),
                    StringTable.getString(5917),
                    StringTable.getString(2865),
                    StringTable.getString(2868),
                    StringTable.getString(5924)
            )),
            Map.entry(StringTable.getString(2360), Set.of(
                    StringTable.getString(5925),
                    StringTable.getString(5926),
                    StringTable.getString(5927)
            )),
            Map.entry(StringTable.getString(2361), Set.of(
                    StringTable.getString(5928),
                    StringTable.getString(2533)
            )),
            Map.entry(StringTable.getString(2363), Set.of(StringTable.getString(5220))),
            Map.entry(StringTable.getString(4498), Set.of(
                    StringTable.getString(5929),
                    StringTable.getString(5930),
                    StringTable.getString(1574)
            )),
            Map.entry(StringTable.getString(5212), Set.of(StringTable.getString(5924))),
            Map.entry(StringTable.getString(2366), Set.of(
                    StringTable.getString(5931),
                    StringTable.getString(509),
                    StringTable.getString(4699),
                    StringTable.getString(5238),
                    StringTable.getString(5932),
                    StringTable.getString(4397)
            )),
            Map.entry(StringTable.getString(2365), Set.of(StringTable.getString(3611))),
            Map.entry(StringTable.getString(2367), Set.of(StringTable.getString(1309))),
            Map.entry(StringTable.getString(4499), Set.of(
                    StringTable.getString(5933),
                    StringTable.getString(2866),
                    StringTable.getString(2869),
                    StringTable.getString(5934)
            )),
            Map.entry(StringTable.getString(3681), Set.of(
                    StringTable.getString(473),
                    StringTable.getString(5929)
            )),
            Map.entry(StringTable.getString(2359), Set.of(StringTable.getString(1574))),
            Map.entry(StringTable.getString(2357), Set.of(StringTable.getString(5220))),
            Map.entry(StringTable.getString(5206), Set.of(
                    StringTable.getString(503),
                    StringTable.getString(2871)
            )),
            Map.entry(StringTable.getString(4474), Set.of(StringTable.getString(2533))),
            Map.entry(StringTable.getString(2351), Set.of(StringTable.getString(5935)))
    );

    /**
     * Compared with the value from m_21233_ using >=, so an entity at exactly 80.0 counts as
     * large.
     */
    private static final double minSpawnHealth = 80.0;

    private SpawnRestrictions() {
    }

    /**
     * True only when all three checks hold: a mod dimension, a path missing from excludedEntities,
     * and a full id that AllyGroupRegistry.groups reports as allied. The exemption compares only
     * the path, so an exempt path is exempt in every namespace.
     */
    public static boolean shouldBlockSpawn(Level level, EntityType<?> entityType) {
        ResourceLocation id = EntityType.m_20613_(entityType);
        return ModDimensions.isModDimension(level)
                && !excludedEntities.contains(id.m_135815_())
                && AllyGroupRegistry.groups.isAllied(id);
    }

    /** Large mobs of the listed namespaces spawning outside any fluid in a mod dimension. */
    private static boolean isLargeLandMob(MobSpawnEvent.FinalizeSpawn event) {
        // The dimension test comes first, so outside mod dimensions this method returns false
        // without further lookups.
        if (!ModDimensions.isModDimension(event.getLevel().m_6018_()))
            return false;
        String namespace = EntityType.m_20613_(event.getEntity().m_6095_()).m_135827_();
        // Only these three namespaces qualify; an entity from any other namespace is never treated
        // as a large land mob, whatever its size.
        if (!namespace.equals(StringTable.getString(262))
                && !namespace.equals(StringTable.getString(883))
                && !namespace.equals(StringTable.getString(72)))
            return false;
        // The event's double coordinates become a block position so the fluid state there can be
        // read.
        BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
        // Both conditions must hold. A mob above the threshold whose spawn block holds a fluid is
        // not caught here and goes on to the zone rules.
        return event.getEntity().m_21233_() >= minSpawnHealth
                && event.getLevel().m_6425_(pos).m_76178_();
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        MobSpawnType spawnType = event.getSpawnType();
        // Every other spawn type passes untouched, whatever the entity or place.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION)
            return;
        // The zone rules below run only when neither immediate check fires; if either one fires,
        // the else branch cancels.
        if (!shouldBlockSpawn(event.getLevel().m_6018_(), event.getEntity().m_6095_()) && !isLargeLandMob(event)) {
            // While the handler is inactive, no spawn that passed the immediate checks is
            // cancelled.
            if (!OnePieceSpawnHandler.isActive())
                return;
            Level level = event.getLevel().m_6018_();
            // The zone rules apply only in the level whose key equals Level.f_46428_, and only
            // while StoryCommandFilter reports a story there.
            if (level.m_46472_() != Level.f_46428_ || !StoryCommandFilter.isStoryActive(level))
                return;
            ResourceLocation type = EntityType.m_20613_(event.getEntity().m_6095_());
            String namespace = type.m_135827_();
            // Only two namespaces reach the zone rules; entities from any other namespace spawn
            // freely here.
            if (!namespace.equals(StringTable.getString(262)) && !namespace.equals(StringTable.getString(883)))
                return;
            // The exemption list is applied only to the first namespace. A second-namespace entity
            // with an exempt path still goes through the zone check.
            if (namespace.equals(StringTable.getString(262)) && excludedEntities.contains(type.m_135815_()))
                return;
            BlockPos spawnPos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
            RegionLookup.Region current = findSpawnZone(spawnPos);
            // A position outside every region is allowed.
            if (current == null)
                return;
            Set<String> allowed = spawnZoneRules.get(current.getName());
            // Inside a region, a spawn survives only if three things hold: the region has an
            // entry, the entity is in the first namespace, and its path is in that entry.
            // Second-namespace entities are therefore always cancelled inside a region. A region
            // without an entry cancels every checked spawn. For example, a listed path spawns in
            // its own region but is cancelled in a region missing from the map.
            if (allowed == null || !namespace.equals(StringTable.getString(262)) || !allowed.contains(type.m_135815_()))
                event.setSpawnCancelled(true);
        } else {
            event.setSpawnCancelled(true);
        }
    }

    /**
     * Returns the first region, in getRegions order, whose rectangle holds the position. Only the
     * two axes paired with width and depth are compared; the third is ignored. The bounds include
     * the origin and exclude origin + size, so origin 100 with width 50 covers 100 to 149.
     * Overlapping regions resolve to the earlier one.
     */
    private static RegionLookup.Region findSpawnZone(BlockPos pos) {
        for (RegionLookup.Region r : RegionLookup.getRegions()) {
            BlockPos o = r.getOrigin();
            if (pos.m_123341_() >= o.m_123341_()
                    && pos.m_123341_() < o.m_123341_() + r.getWidth()
                    && pos.m_123343_() >= o.m_123343_()
                    && pos.m_123343_() < o.m_123343_() + r.getDepth()) {
                return r;
            }
        }
        // Null tells the caller that no region matched, which allows the spawn.
        return null;
    }
}
