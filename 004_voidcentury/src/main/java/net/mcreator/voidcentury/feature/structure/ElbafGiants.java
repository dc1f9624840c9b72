package net.mcreator.voidcentury.feature.structure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** The giants SiteSpawns has put at Elbaf, per level, up to a cap of living ones. */
public final class ElbafGiants {
	private static final Map<ResourceKey<Level>, Set<UUID>> giants = new HashMap<>();

	private ElbafGiants() {
	}

	/** Whether fewer than SiteSpawns' maxSpawnCount of the level's tracked giants are still alive; the dead are forgotten. */
	public static synchronized boolean canSpawnMore(ServerLevel level) {
		Set<UUID> tracked = giants.computeIfAbsent(level.m_46472_(), key -> new HashSet<>());
		tracked.removeIf(id -> {
			Entity giant = level.m_8791_(id);
			return giant == null || !giant.m_6084_();
		});
		return tracked.size() < SiteSpawns.maxSpawnCount;
	}

	public static synchronized void track(ServerLevel level, Mob giant) {
		giants.computeIfAbsent(level.m_46472_(), key -> new HashSet<>()).add(giant.m_20148_());
	}
}
