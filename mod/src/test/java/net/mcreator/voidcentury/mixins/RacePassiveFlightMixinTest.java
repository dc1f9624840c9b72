package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** Part 001's flight passive: the host AI's lunarian constant holds for a lunarian and matches nothing for a fishman. */
class RacePassiveFlightMixinTest {

	@Test
	void lunarianConstantFollowsTheChosenRace() throws Exception {
		ServerPlayer player = Launcher.start().player();
		var flight = BuiltMixinHooksTest.hook(RacePassiveFlightMixin.class, "voidcentury$lunarian");
		try {
			Races.setRace(player, Races.Race.LUNARIAN);
			assertEquals(9.0, (double) flight.invoke(null, 9.0, player));
			Races.setRace(player, Races.Race.FISHMAN);
			assertTrue(Double.isNaN((double) flight.invoke(null, 9.0, player)));
		} finally {
			player.getPersistentData().m_128473_("voidcenturyRace");
		}
	}
}
