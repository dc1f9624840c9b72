/*
 * Plays the player's configured sound at their position. It returns early unless the dimension is
 * valid, battle mode is on, ClashRules does not block the player, and the sound data is neither
 * muted nor null.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public final class SoundPlayback {
	private static final float VOLUME = 2.0F;
	private static final float PITCH = 1.0F;
	public static final SoundSource SOUND_SOURCE = SoundSource.PLAYERS;

	private SoundPlayback() {
	}

	public static void playRoleSound(ServerPlayer player) {
		if (player == null || !DimensionCheck.isValidDimension(player.m_9236_())) {
			return;
		}

		if (!AbilityHelper.isBattleMode(player)) return;
		if (ClashRules.isBlocked((Entity) player)) return;
		ChatMessages.MobSoundData soundData = ChatMessages.getSoundData(player);
		if (soundData.isMuted()) return;
		SoundEvent role = soundData.getSound();

		if (role == null) {
			return;
		}

		// A null player argument excludes no listener. A volume of 2 carries the sound farther
		// than the default of 1.
		player.m_9236_().m_5594_(null, player.m_20183_(), role, SOUND_SOURCE, VOLUME, PITCH);
	}
}
