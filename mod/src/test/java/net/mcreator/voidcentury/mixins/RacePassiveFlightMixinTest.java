/*
 * Calls the static hook with the host's constant 9.0 and the player. The constant comes back
 * unchanged while the player's race is LUNARIAN and as NaN after the race becomes FISHMAN. Any
 * comparison with NaN is false in Java. The finally removes the voidcenturyRace tag so the shared
 * player has no race afterwards.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The devil-fruit AI's Lunarian constant (9.0) goes through Races as the injection modifies it. */
class RacePassiveFlightMixinTest {

	@Test
	void anotherChosenRaceLosesTheLunarianFlight() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method hook = BuiltMixinHooksTest.hook(RacePassiveFlightMixin.class, "voidcentury$lunarian");
		Races.setRace(player, Races.Race.LUNARIAN);
		try {
			assertEquals(9.0, (double) hook.invoke(null, 9.0, player));
			Races.setRace(player, Races.Race.FISHMAN);
			assertTrue(Double.isNaN((double) hook.invoke(null, 9.0, player)));
		} finally {
			player.getPersistentData().m_128473_("voidcenturyRace");
		}
	}
}
