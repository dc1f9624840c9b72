package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Registration of Forge GUI overlays that tolerates a repeated registration: an
 * {@link IllegalArgumentException} from the event (such as when the event is delivered twice)
 * is logged and ignored.
 */
public final class OverlayRegistry {

    private OverlayRegistry() {
    }

    /**
     * Catches IllegalArgumentException from the event so a second registration under the same id
     * only logs a warning.
     */
    public static void registerAbove(RegisterGuiOverlaysEvent event, ResourceLocation anchor, String id, IGuiOverlay overlay) {
        try {
            event.registerAbove(anchor, id, overlay);
        } catch (IllegalArgumentException duplicate) {
            warnDuplicate(id);
        }
    }

    public static void registerAboveAll(RegisterGuiOverlaysEvent event, String id, IGuiOverlay overlay) {
        try {
            event.registerAboveAll(id, overlay);
        } catch (IllegalArgumentException duplicate) {
            warnDuplicate(id);
        }
    }

    private static void warnDuplicate(String id) {
        VoidCenturyMod.LOGGER.warn("[{}] overlay ja registrado, ignorando (provavel disparo duplo do Sinytra Connector)", id);
    }
}
