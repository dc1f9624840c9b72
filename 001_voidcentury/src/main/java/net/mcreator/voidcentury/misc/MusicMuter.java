/*
 * Both methods make the same single call through m_91106_, passing m_120386_ a null first argument
 * and SoundSource.MUSIC; the callers decide how often each one runs.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

/**
 * Keeps background music quiet while an instrument plays nearby (in no part; written from its
 * caller client.TavernPoses): the music playing now is stopped once, and music-track sounds that
 * start afterwards are stopped on each tick.
 */
public final class MusicMuter {
	private MusicMuter() {
	}

	public static void stopMusic(Minecraft mc) {
		mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
	}

	public static void muteTracks(Minecraft mc) {
		mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
	}
}
