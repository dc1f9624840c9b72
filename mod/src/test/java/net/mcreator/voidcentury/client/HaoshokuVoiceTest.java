/*
 * Checks the PlaySoundEvent handler for the host's Haoshoku shout. The sound with id s165:s676
 * plays while the player's chosen voice index is -1, and is dropped once an index is chosen, while
 * other sounds still play. The choice goes straight into HakiClientState through applySync for the
 * local player's UUID, without a server round trip.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.support.HakiClientState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The host's Haoshoku shout is dropped for a player who chose a voice line of the mod (that line plays instead) and kept for one who chose none. */
class HaoshokuVoiceTest {

	@Test
	void aChosenVoiceLineReplacesTheHostsShout() {
		Launcher.start();
		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = new ClientLevel();
		LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
		// The player is placed and added to the level that becomes the client level before any
		// sound is posted.
		player.m_6034_(0, 64, 0);
		level.m_7967_(player);
		mc.f_91073_ = level;
		try {
			chooseVoice(player.m_20148_(), -1);
			assertNotNull(play(new ResourceLocation("s165", "s676")), "no voice line chosen");
			chooseVoice(player.m_20148_(), 3);
			// With a voice chosen, a sound with another path in the same namespace is still kept.
			assertNotNull(play(new ResourceLocation("s165", "other")), "another sound");
			// With index 3 chosen, the same shout now comes back null, which means it was dropped.
			assertNull(play(new ResourceLocation("s165", "s676")));
		} finally {
			HakiClientState.reset();
			mc.f_91073_ = null;
		}
	}

	private static void chooseVoice(UUID player, int index) {
		// Only the index argument changes between calls; every other sync field is held at fixed
		// values.
		HakiClientState.applySync(player, false, true, 0, 0, 0, 0, index, false, false, 0, false, 1f, false, false, false, false, 0, 0, false);
	}

	private static SoundInstance play(ResourceLocation id) {
		SoundInstance sound = new AbstractSoundInstance(SoundEvent.m_262824_(id), SoundSource.PLAYERS, RandomSource.m_216327_()) {
			{
				// An instance initializer sets the inherited field f_119576_ to 64.5, the only
				// field of the sound the test changes.
				f_119576_ = 64.5;
			}
		};
		PlaySoundEvent event = new PlaySoundEvent(sound);
		MinecraftForge.EVENT_BUS.post(event);
		// A handler that drops the sound leaves the event's sound null; a kept sound comes back
		// non-null.
		return event.getSound();
	}
}
