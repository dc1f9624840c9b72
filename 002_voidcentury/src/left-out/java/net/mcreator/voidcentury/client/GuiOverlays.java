package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Regista overlays de forma tolerante a duplicados: o segundo registo de um
 * overlay já existente lança {@code IllegalArgumentException}, que aqui só gera
 * um aviso no log.
 */
public final class GuiOverlays {

	private GuiOverlays() {
	}

	public static void above(RegisterGuiOverlaysEvent event, ResourceLocation anchor, String name, IGuiOverlay overlay) {
		try {
			// A second registration under the same name throws, and here that only logs a warning.
			event.registerAbove(anchor, name, overlay);
		} catch (IllegalArgumentException e) {
			warn(name);
		}
	}

	public static void aboveAll(RegisterGuiOverlaysEvent event, String name, IGuiOverlay overlay) {
		try {
			event.registerAboveAll(name, overlay);
		} catch (IllegalArgumentException e) {
			warn(name);
		}
	}

	/**
	 * The name is logged so the overlay that was skipped can be identified.
	 */
	private static void warn(String name) {
		VoidCenturyMod.LOGGER.warn("[{}] overlay ja registrado, ignorando (provavel disparo duplo do Sinytra Connector)", name);
	}
}
