/*
 * Posts an end-phase player tick on the Forge bus to run the Haki energy handling for one player
 * with the HAKI_ENERGY game rule on. The player's HakiState capacity is set by hand between ticks:
 * from 50 it must drop, and from 0.001 it must run out. The rule is switched off in finally, and
 * one more tick afterwards must refill capacity to ArmamentState.MAX and leave autoDodge false.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Haki energy: a lit Armament Haki drains the tank; run dry, the player is exhausted and the Haki goes out; with the rule off the tank is full again. */
class ArmamentStateTest {

	@Test
	void litHakiDrainsTheTankUntilExhausted() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
		HakiState state = HakiState.getState(player);
		session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAKI_ENERGY).m_46246_(true, session.server());
		try {
			player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.ARMAMENT_HAKI.get(), 200, 0));
			state.capacity = 50;
			MinecraftForge.EVENT_BUS.post(tick);
			assertTrue(state.capacity < 50, "drained");
			assertFalse(state.autoDodge);

			// A capacity this small runs out within one tick, which sets autoDodge and removes the
			// effect.
			state.capacity = 0.001;
			MinecraftForge.EVENT_BUS.post(tick);
			assertTrue(state.autoDodge, "exhausted");
			assertFalse(player.m_21023_(MinepieceModMobEffects.ARMAMENT_HAKI.get()), "the Haki went out");
		} finally {
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAKI_ENERGY).m_46246_(false, session.server());
		}
		// This tick runs after finally has switched the rule off.
		MinecraftForge.EVENT_BUS.post(tick);
		assertEquals(ArmamentState.MAX, state.capacity);
		assertFalse(state.autoDodge, "rule off: never exhausted");
	}
}
