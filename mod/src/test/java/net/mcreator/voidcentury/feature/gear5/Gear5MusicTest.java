/*
 * Swaps a fresh client level and local player into the shared Minecraft client. It then syncs haki
 * state from the server side and posts client ticks to see what the sound manager plays. The
 * finally block restores the music rule, the haki flag, the client player and the level, and
 * clears HakiClientState, because these are shared with every later test.
 */
package net.mcreator.voidcentury.feature.gear5;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** While the synced haki state says Gear 5 and the music rule is on, the client plays the Gear 5 theme at the player;
 *  it stops when Gear 5 ends, and follows another player near by in Gear 5; with the rule off nothing plays. */
class Gear5MusicTest {

	@Test
	void theThemeFollowsTheGear5State() {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		Minecraft mc = Minecraft.m_91087_();
		// The old client level is kept in before so that finally can restore it.
		ClientLevel before = mc.f_91073_, level = new ClientLevel();
		mc.f_91073_ = level;
		// The local player gets the server player's UUID, so the state synced for that player is
		// his own.
		mc.f_91074_ = new LocalPlayer(level, new GameProfile(player.m_20148_(), "Dev"));
		HakiState state = HakiState.getState(player);
		try {
			state.active = true;
			HakiSync.sync(player, state);
			clientTick();
			// The music game rule starts off, so even an active Gear 5 state plays nothing.
			assertTrue(mc.m_91106_().playing().isEmpty(), "music rule off: nothing plays");

			session.server().m_129900_().m_46170_(VoidCenturyGameRules.GEAR5_MUSIC).m_46246_(true, session.server());
			session.tick(20); // the rules reach the client
			// The twenty ticks synced Gear 5 off again, so the state is set active and synced once
			// more before the client tick.
			state.active = true; HakiSync.sync(player, state); // those ticks found no Gear effect and synced Gear 5 off
			clientTick();
			assertEquals(1, mc.m_91106_().playing().size());
			// The playing sound is matched by its location to the Gear 5 theme.
			assertEquals(ModSounds.sound3014.get().m_11660_(), mc.m_91106_().playing().get(0).m_7904_());

			state.active = false;
			HakiSync.sync(player, state);
			clientTick();
			assertTrue(mc.m_91106_().playing().isEmpty(), "Gear 5 ended: the theme stops");

			// Another player near by in Gear 5: his state reaches this client too, and the theme follows him.
			ServerPlayer other = new ServerPlayer(session.server(), session.server().m_129783_(), "Other");
			// A client copy of the other player, carrying his UUID, is added to the client level
			// so that his synced state has someone near by to follow.
			level.m_7967_(new LocalPlayer(level, new GameProfile(other.m_20148_(), "Other")));
			HakiState otherState = HakiState.getState(other);
			otherState.active = true;
			HakiSync.sync(other, otherState);
			clientTick();
			assertEquals(1, mc.m_91106_().playing().size());
		} finally {
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.GEAR5_MUSIC).m_46246_(false, session.server());
			state.active = false;
			mc.f_91074_ = null;
			mc.f_91073_ = before;
			// Clears client-side haki state so a later test does not see Gear 5 still recorded.
			HakiClientState.reset();
		}
	}

	/**
	 * Posts an end-phase client tick. Each check above needs one so the client acts on the latest
	 * sync.
	 */
	private static void clientTick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
