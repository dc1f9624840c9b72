/*
 * Holds the single Haki tier constant; static only, never instantiated.
 */
package net.mcreator.voidcentury.ability;

public final class HakiTuning {

	public static final int HAKI_TIER = 2;

	private HakiTuning() {}

}
