/*
 * Reads RushAttacks' private static activeRushes map by reflection and starts a Sanzen Sekai rush
 * for the player. It then checks that posting a logout event removes the player's key from that
 * map.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A started rush is dropped when its player logs out. */
class RushAttacksTest {

	@Test
	void loggingOutEndsThePlayersRush() throws Exception {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		var field = RushAttacks.class.getDeclaredField("activeRushes");
		field.setAccessible(true);
		// Passing null works because activeRushes is static; the same map object is checked after
		// each step.
		Map<?, ?> rushes = (Map<?, ?>) field.get(null);
		RushAttacks.startSanzenSekai(player.m_9236_(), player, 0.5f);
		assertTrue(rushes.containsKey(player.m_20148_()));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		assertFalse(rushes.containsKey(player.m_20148_()));
		// Twenty more ticks run after the entry is gone; the test passes only if none of them
		// throws.
		session.tick(20);
	}
}
