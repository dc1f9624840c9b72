/*
 * Creates a mob from a type built in place and puts it at the Marie Jois position. The
 * finalize-spawn event is posted twice: a natural spawn must be cancelled and an event spawn must
 * pass.
 */
package net.mcreator.voidcentury.feature.structure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MarieJoisFeature;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import standin.launcher.Launcher;

/** No mob spawns naturally at the Marie Jois tower; a spawn by an event (the mod's own site spawns) is let through. */
class SiteSpawnsTest {

	@Test
	void naturalSpawnsAtMarieJoisAreCancelled() {
		ServerPlayer player = Launcher.start().player();
		Mob mob = EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER).m_20712_("native")
				.m_20615_(player.m_9236_());
		mob.m_6034_(MarieJoisFeature.getPlatformY() + 0.5, 200, MarieJoisFeature.getCenterZ() + 0.5);
		assertTrue(spawn(mob, MobSpawnType.NATURAL));
		// The same mob object is reused, so the outcome depends only on the spawn type passed in.
		assertFalse(spawn(mob, MobSpawnType.EVENT));
	}

	/**
	 * Returns the event's cancelled flag as it stands after every handler has run.
	 */
	private static boolean spawn(Mob mob, MobSpawnType type) {
		MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, type);
		MinecraftForge.EVENT_BUS.post(event);
		return event.isSpawnCancelled();
	}
}
