/*
 * Creates a miscCritter entity without adding it to the level and hits it with damage sources,
 * first as a survival player and then as a creative player, before calling its tick. The finally
 * block puts the player back in survival.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import standin.launcher.Launcher;

/** The standing critters: only a creative player's blow hurts them, and they are whole again on their next tick. */
class IdleLookMobTest {

	@Test
	void onlyACreativeBlowHurtsAndTheWoundHealsAtOnce() {
		ServerPlayer player = Launcher.start().player();
		IdleLookMob critter = VoidCenturyModEntities.miscCritter.get().m_20615_(player.m_284548_());
		float full = critter.m_21223_();
		// Both the survival player's blow and the second, non-player source must return false.
		assertFalse(critter.m_6469_(critter.m_269291_().m_269104_(player, player), 10), "a survival player's blow is blocked");
		assertFalse(critter.m_6469_(critter.m_269291_().m_269264_(), 10));
		// Health is still the value read before any blow.
		assertEquals(full, critter.m_21223_());
		player.m_143403_(GameType.CREATIVE);
		try {
			assertTrue(critter.m_6469_(critter.m_269291_().m_269104_(player, player), 10));
			// The creative blow takes exactly 10 health, and a single tick restores the full value
			// read at the start.
			assertEquals(full - 10, critter.m_21223_());
			critter.m_8119_();
			assertEquals(full, critter.m_21223_());
		} finally {
			player.m_143403_(GameType.SURVIVAL);
		}
	}
}
