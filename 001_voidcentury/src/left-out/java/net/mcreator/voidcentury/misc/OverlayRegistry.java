/*
 * Wraps GUI overlay registration so that an IllegalArgumentException thrown by the event is
 * caught. The failure is logged as a warning naming the overlay, and the caller goes on with its
 * remaining registrations.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class OverlayRegistry {
	private OverlayRegistry() {
	}

	/**
	 * Places the overlay above the one registered under id; both methods share the same failure
	 * logging.
	 */
	public static void registerOverlayAbove(RegisterGuiOverlaysEvent event, ResourceLocation id, String name, IGuiOverlay overlay) {
		try {
			event.registerAbove(id, name, overlay);
		} catch (IllegalArgumentException e) {
			logRegistrationFailure(name);
		}
	}

	public static void registerOverlayAboveAll(RegisterGuiOverlaysEvent event, String name, IGuiOverlay overlay) {
		try {
			event.registerAboveAll(name, overlay);
		} catch (IllegalArgumentException e) {
			logRegistrationFailure(name);
		}
	}

	private static void logRegistrationFailure(String name) {
		VoidCenturyMod.LOGGER.warn(StringTable.getString(1197), name);
	}
}
