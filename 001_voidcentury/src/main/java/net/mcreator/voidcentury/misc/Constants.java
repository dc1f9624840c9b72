/*
 * Holds a single shared default level of 2 in a class that cannot be instantiated.
 */
package net.mcreator.voidcentury.misc;

public final class Constants {
	public static final int defaultLevel = 2;

	private Constants() {
	}
}
