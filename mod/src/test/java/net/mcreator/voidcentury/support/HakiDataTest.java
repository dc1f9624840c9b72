/*
 * Puts a LocalPlayer with the server player's UUID into the client and syncs a server HakiState
 * with capacity 40 and autoDodge on. It then changes the server state and reads HakiData.current.
 * The finally block restores the state, removes the local player and resets HakiClientState.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The HUD's haki gauge shows the energy and exhaustion the server's haki sync brought (HakiSync -> HakiClientState). */
class HakiDataTest {

	@Test
	void theGaugeShowsTheSyncedEnergyAndExhaustion() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(player.m_20148_(), "Dev"));
		// The client player's PlayerEnergyMAX is set to 10 before the sync, if its variables are
		// present.
		PlayerSkillHelper.getPlayerVariables(local).ifPresent(v -> v.PlayerEnergyMAX = 10);
		mc.f_91074_ = local;
		HakiState state = HakiState.getState(player);
		try {
			state.capacity = 40;
			state.autoDodge = true;
			HakiSync.sync(player, state);
			// The server's state moves on; the gauge keeps what the sync brought.
			state.capacity = 100;
			state.autoDodge = false;
			HakiData data = HakiData.current();
			// Capacity 40 shows as a charge of 0.4, so capacity is read on a 0 to 100 scale. The
			// later change to 100 is not seen.
			assertEquals(0.4, data.hakiCharge(), 1e-6);
			// Exhaustion follows the synced autoDodge of true, not the later false on the server.
			assertTrue(data.isOverheated(), "exhausted");
		} finally {
			state.capacity = 100;
			state.autoDodge = false;
			mc.f_91074_ = null;
			HakiClientState.reset();
		}
	}
}
