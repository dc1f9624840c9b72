/*
 * Cancels natural mob spawns in the Wano dimension that fall inside a box around the island's
 * schematic bounds. A spawn is first filtered by its type, then by dimension, and only then tested
 * against the guard box. The box is computed lazily on the first qualifying spawn and kept in
 * static fields for all later spawns.
 */
package net.mcreator.voidcentury.feature.structure;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels spawns in and around Onigashima, except for events, commands,
 * spawn eggs, mob-summoned and triggered spawns.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnigashimaGuard {

    /** No-spawn buffer around the island. */
    private static final double GUARD_MARGIN = 32.0;

    /**
     * Stays null when the feature is not a SchematicFeature or has no bounds; no spawns are
     * cancelled then.
     */
    private static AABB cachedArea;
    private static boolean areaResolved;

    private OnigashimaGuard() {
    }

    @SubscribeEvent
    public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Spawn type is checked before the dimension and area lookup.
        if (isNonNaturalSpawn(event.getSpawnType())) {
            return;
        }
        if (!(event.getLevel() instanceof Level level) || level.m_46472_() != DimensionKeys.WANO) {
            return;
        }
        AABB area = resolveGuardArea(level);
        if (area != null && area.m_82393_(event.getX(), event.getY(), event.getZ())) {
            event.setSpawnCancelled(true);
        }
    }

    private static boolean isNonNaturalSpawn(MobSpawnType type) {
        return type == MobSpawnType.EVENT
                || type == MobSpawnType.COMMAND
                || type == MobSpawnType.SPAWN_EGG
                || type == MobSpawnType.MOB_SUMMONED
                || type == MobSpawnType.TRIGGERED;
    }

    private static AABB resolveGuardArea(Level level) {
        if (areaResolved) {
            return cachedArea;
        }
        // The flag is set before the lookup, so a failed lookup is never retried and the area
        // stays null.
        areaResolved = true; // resolved once and cached
        if (FeatureRegistry.gammaSchematicFar.get() instanceof SchematicFeature feature) {
            AABB island = feature.getBounds();
            if (island != null) {
                // Grows the box by 32 on every axis, e.g. an island spanning x 0 to 100 guards x
                // -32 to 132.
                cachedArea = island.m_82400_(GUARD_MARGIN);
            }
        }
        return cachedArea;
    }
}
