/*
 * Plays a player's announcement sound at the player's position on the server when the Haoshoku
 * sound game rule is on, the player is in battle mode and the player is not in a clash duel. Each
 * check returns early, so a null player, a missing sound entry or an entry without a sound plays
 * nothing.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Plays the Haki sound from the player's HakiLevelManager announcement, unless it
 * is silent or the player is in a clash duel.
 */
public final class HakiSoundPlayer {
	private static final float VOLUME = 2.0F;
	private static final float PITCH = 1.0F;
	public static final SoundSource SOUND_SOURCE = SoundSource.PLAYERS;

	private HakiSoundPlayer() {
	}

	public static void playHakiSound(ServerPlayer serverPlayer) {
		if (serverPlayer == null || !net.mcreator.voidcentury.VoidCenturyGameRules.haoshokuSound(serverPlayer.m_9236_())) return;
		if (!PlayerSkillHelper.isBattleMode(serverPlayer)) return;
		if (ClashDuel.isInDuel(serverPlayer)) return;
		net.mcreator.voidcentury.support.EntitySounds.SoundEntry annoucement = net.mcreator.voidcentury.support.EntitySounds.forPlayer(serverPlayer);
		if (annoucement == null) return;
		SoundEvent sound = annoucement.sound();
		if (sound == null) return;
		// Passing null as the source player means no nearby player is left out, including this
		// one.
		serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(),
				sound, SOUND_SOURCE, VOLUME, PITCH);
	}
}
