/*
 * Forge listener that cancels FinalizeSpawn for mobs inside the file feature's box expanded by
 * RANGE, in the dimension Dimensions.BLOCKED_DIMENSION. The five spawn types accepted by
 * isAdminSpawn are let through. The box is computed on first use and then kept in static fields
 * for as long as the class is loaded.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancela spawns dentro da área da feature (com folga), em qualquer mob.
 * Spawn por evento, comando, ovo, invocação ou gatilho passa normalmente.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SpawnBlockHandler {

	private static final double RANGE = 32.0D;
	private static AABB cachedArea;
	/**
	 * cached is set before the lookup, so if the registered feature is not a FileStructureFeature
	 * or its bounds are null, cachedArea stays null and no spawn is blocked afterwards.
	 */
	private static boolean cached;

	private SpawnBlockHandler() {
	}

	@SubscribeEvent
	public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn spawn) {
		// The spawn-type check comes first, so these spawns skip the level and area lookups.
		if (isAdminSpawn(spawn.getSpawnType()))
			return;
		if (!(spawn.getLevel() instanceof Level level)
				|| level.m_46472_() != Dimensions.BLOCKED_DIMENSION)
			return;
		AABB area = getBlockedArea(level);
		// A null area means nothing is cancelled.
		if (area != null && area.m_82393_(spawn.getX(), spawn.getY(), spawn.getZ()))
			spawn.setSpawnCancelled(true);
	}

	private static boolean isAdminSpawn(MobSpawnType type) {
		return type == MobSpawnType.EVENT
				|| type == MobSpawnType.COMMAND
				|| type == MobSpawnType.SPAWN_EGG
				|| type == MobSpawnType.MOB_SUMMONED
				|| type == MobSpawnType.TRIGGERED;
	}

	private static AABB getBlockedArea(Level level) {
		if (cached)
			return cachedArea;
		cached = true;
		if (RegistryHolder.FILE_STRUCTURE_FEATURE.get() instanceof FileStructureFeature feature) {
			AABB bounds = feature.getBounds();
			if (bounds != null)
				cachedArea = bounds.m_82400_(RANGE);
		}
		return cachedArea;
	}
}
