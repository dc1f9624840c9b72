package net.mcreator.voidcentury.feature.haki;

import net.minecraft.sounds.SoundSource;

/** The Haoshoku shout: the sound channel its sounds play on, the players' own. */
public final class HaoshokuShout {
	/** Sound source of the shout and of the sounds played by id with it. */
	public static final SoundSource CHANNEL = SoundSource.PLAYERS;

	private HaoshokuShout() {
	}
}
