/*
 * Keeps the radial entries as a static unmodifiable snapshot; setEntries replaces it whole, and
 * AbilityScreen reads it once when built.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side holder for the radial menu entries currently on offer.
 */
@OnlyIn(Dist.CLIENT)
public final class RadialEntries {
	private static List<RadialData.RadialEntry> entries = List.of();

	private RadialEntries() {
	}

	public static void setEntries(List<RadialData.RadialEntry> newEntries) {
		// Copying keeps later edits to the caller's list from reaching the screen.
		entries = List.copyOf(newEntries);
	}

	public static List<RadialData.RadialEntry> getEntries() {
		return entries;
	}
}
