/*
 * Registers GUI overlays through the event, catching an IllegalArgumentException and logging it
 * with the overlay id, so one failed registration does not stop the rest; other exceptions still
 * propagate.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class OverlayRegistrar {

	private OverlayRegistrar() {
	}

	/**
	 * The overlay is placed above relativeTo; registerAboveAllOverlay puts it above every overlay
	 * instead.
	 */
	public static void registerAboveOverlay(RegisterGuiOverlaysEvent event, ResourceLocation relativeTo, String id, IGuiOverlay overlay) {
		try {
			event.registerAbove(relativeTo, id, overlay);
		} catch (IllegalArgumentException illegalArgumentException) {
			logRegistrationFailure(id);
		}
	}

	public static void registerAboveAllOverlay(RegisterGuiOverlaysEvent event, String id, IGuiOverlay overlay) {
		try {
			event.registerAboveAll(id, overlay);
		} catch (IllegalArgumentException illegalArgumentException) {
			logRegistrationFailure(id);
		}
	}

	private static void logRegistrationFailure(String id) {
		VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(653), id);
	}
}
