/*
 * Maps the mod's sound uses onto three vanilla SoundSource channels, neutral, players and hostile,
 * which decide which volume slider governs each sound.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.sounds.SoundSource;

/** Sound channels the mod plays its sounds on. */
public final class SoundCategories {
	/** Host-mod and skill sounds played at a position. */
	public static final SoundSource DEFAULT = SoundSource.NEUTRAL;
	/** Combat effects heard by players, such as the haki clash. */
	public static final SoundSource EFFECTS = SoundSource.PLAYERS;

	/** A mob's Haoshoku shout (feature/haki/NpcHaoshoku). */
	public static final SoundSource SHOUT = SoundSource.HOSTILE;

	private SoundCategories() {
	}
}
