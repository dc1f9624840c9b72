/*
 * Spawns a mob from BbMobs.chopper, applies BleedEffect to it with the player as source and 2 as
 * the last argument, and calls m_6075_ on it by hand. Health is read after 19 calls and again
 * after 40 more.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;

/** Bleeding: once a second the bleeding mob takes damage from whoever cut it, until the effect runs out. */
class BleedEffectTest {

	@Test
	void aCutMobBleedsOncePerSecondForItsDuration() {
		ServerPlayer player = Launcher.start().player();
		Mob mob = BbMobs.chopper.get().m_20615_(player.m_284548_());
		float full = mob.m_21223_();
		BleedEffect.apply(mob, player, 2);
		for (int i = 0; i < 19; i++)
			mob.m_6075_();
		float afterFirst = mob.m_21223_();
		assertTrue(afterFirst < full, "the first second bleeds");
		// The second loop takes the total to 59 calls, and by then the effect must be gone.
		for (int i = 0; i < 40; i++)
			mob.m_6075_();
		assertTrue(mob.m_21223_() < afterFirst, "and the second");
		assertFalse(mob.m_21023_(MobEffectRegistry.bleed.get()), "then it stops");
	}
}
