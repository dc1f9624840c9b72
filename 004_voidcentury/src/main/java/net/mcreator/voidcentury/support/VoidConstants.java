/*
 * Holds a single shared constant, DEFAULT_TIER, equal to 2.
 */
package net.mcreator.voidcentury.support;

public final class VoidConstants {
	private VoidConstants() {
	}

	public static final int DEFAULT_TIER = 2;
}
