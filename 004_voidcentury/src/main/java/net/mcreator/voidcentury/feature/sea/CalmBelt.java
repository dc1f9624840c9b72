package net.mcreator.voidcentury.feature.sea;

/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class CalmBelt {
	private CalmBelt() {
	}

	public static void init() {
	}
}
