package net.mcreator.voidcentury.support;

/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class LightningEffects {
	private LightningEffects() {
	}

	public static void init() {
	}
}
