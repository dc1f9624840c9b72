package net.mcreator.voidcentury.support;

import java.util.EnumMap;
import java.util.Map;

/**
 * Helper class for HUD offset management in MinePiece mode.
 */
public final class HudOffsetHelper {
    /**
     * Remembers per panel whether a translation was pushed, so each pop matches exactly one push.
     */
    private static final Map<HakiOverlayState.HudPanel, Boolean> offsetApplied = new EnumMap<>(HakiOverlayState.HudPanel.class);

    private HudOffsetHelper() {
    }

    /**
     * Applies the offset for the specified panel if in MinePiece mode and records
     * whether a translation was pushed.
     *
     * @param panel The panel to apply offset for
     * @param event RenderGuiEvent.Pre event (modified directly)
     * @return true if the panel is not handled here, false if it is
     */
    public static boolean applyHudOffset(HakiOverlayState.HudPanel panel, net.minecraftforge.client.event.RenderGuiEvent.Pre event) {
        // Default to false - offset not applied by default
        offsetApplied.put(panel, false);

        // Only apply offset in MinePiece mode
        if (HakiOverlayState.currentMode() != HakiOverlayState.CombatMode.MINEPIECE) {
            return true;
        }

        // Check if this panel is among the managed panels
        if (!HakiOverlayState.isManaged(panel)) {
            return true;
        }

        // Read offset values
        int offsetX = HakiOverlayState.offsetX(panel);
        int offsetY = HakiOverlayState.offsetY(panel);

        // If both offsets are 0, don't apply offset
        if (offsetX == 0 && offsetY == 0) {
            // A zero offset pushes nothing, so the matching pop must do nothing either, which the
            // false recorded above ensures.
            return false;
        }

        // Push the translation
        event.getGuiGraphics().m_280168_().m_85836_();
        event.getGuiGraphics().m_280168_().m_252880_(offsetX, offsetY, 0);
        offsetApplied.put(panel, true);
        return false;
    }

    /**
     * Pops the offset transformation for the specified panel if it was applied.
     *
     * @param panel The panel to pop offset for
     * @param event RenderGuiEvent.Pre event
     */
    public static void popHudOffset(HakiOverlayState.HudPanel panel, net.minecraftforge.client.event.RenderGuiEvent.Pre event) {
        // Clears the flag while reading it, so a second pop for the same panel does nothing.
        if (Boolean.TRUE.equals(offsetApplied.put(panel, false))) {
            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }
}
