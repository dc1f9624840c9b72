/*
 * Holds only the constant MIN_LEVEL, set to 2, and cannot be instantiated.
 */
package net.mcreator.voidcentury.feature.haki;

public final class ObservationSight {

	public static final int MIN_LEVEL = 2;

	private ObservationSight() {
	}
}
