/*
 * Holds only a private constructor and an empty init hook, so calling init has no effect.
 */
package net.mcreator.voidcentury.feature.character;

/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class CooldownStatus {
	private CooldownStatus() {
	}

	public static void init() {
	}
}
