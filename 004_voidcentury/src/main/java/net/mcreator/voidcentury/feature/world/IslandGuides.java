package net.mcreator.voidcentury.feature.world;

/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class IslandGuides {
	private IslandGuides() {
	}

	public static void init() {
	}
}
