/*
 * Three hooks with different parameter lists follow one rule: the host constant passes unchanged
 * for the entity's own race or when no race is chosen, and becomes NaN for another race. Nulls
 * fill the parameters these calls leave unused. Races.applyRaceBonus returns 3.0 unchanged,
 * because 3.0 belongs to no race. The finally removes the voidcenturyRace tag.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The host's race constants go through Races: kept for the entity's own race, matching nothing for another chosen race. */
class RacePassiveMixinsTest {

	@Test
	void aChosenRaceKeepsItsOwnHostPassiveOnly() throws Exception {
		ServerPlayer player = Launcher.start().player();
		var unlockFishman = BuiltMixinHooksTest.hook(RacePassiveUnlockMixin.class, "voidcentury$fishman");
		var physicalGiant = BuiltMixinHooksTest.hook(RacePassivePhysicalMixin.class, "voidcentury$giant");
		var lunarian = BuiltMixinHooksTest.hook(RacePassiveLunarianMixin.class, "voidcentury$lunarian");
		assertEquals(7.0, (double) unlockFishman.invoke(null, 7.0, null, player), "no race chosen");
		Races.setRace(player, Races.Race.LUNARIAN);
		try {
			// Under LUNARIAN, its own constant 9.0 passes, while the fishman 7.0 and the giant
			// 10.0 below both become NaN.
			assertEquals(9.0, (double) lunarian.invoke(null, 9.0, null, null, player));
			assertTrue(Double.isNaN((double) unlockFishman.invoke(null, 7.0, null, player)));
			assertTrue(Double.isNaN((double) physicalGiant.invoke(null, 10.0, null, player)));
			assertEquals(3.0, Races.applyRaceBonus(player, 3.0), "a constant of no race");
		} finally {
			player.getPersistentData().m_128473_("voidcenturyRace");
		}
	}
}
