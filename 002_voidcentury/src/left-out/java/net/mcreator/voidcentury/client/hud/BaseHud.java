/*
 * Shifts a base HUD panel by its configured offset for one render pass. before() applies a
 * translation only when the offset is non-zero and sets a flag for that panel, and after() clears
 * the flag and undoes the translation only if it was set, so the two must be called in pairs for
 * the same panel.
 */
package net.mcreator.voidcentury.client.hud;

import java.util.EnumMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraftforge.client.event.RenderGuiEvent;

public final class BaseHud {

    private static final Map<VoidCenturyClientConfig.BasePanel, Boolean> PUSHED = new EnumMap<>(VoidCenturyClientConfig.BasePanel.class);

    private BaseHud() {
    }

    /**
     * Returns true when the HUD mode is not MINEPIECE or the panel is hidden, and false otherwise.
     */
    public static boolean before(VoidCenturyClientConfig.BasePanel panel, RenderGuiEvent.Pre event) {
        PUSHED.put(panel, false);
        if (VoidCenturyClientConfig.hud() != VoidCenturyClientConfig.Hud.MINEPIECE) {
            return true;
        }
        if (!VoidCenturyClientConfig.show(panel)) {
            return true;
        }
        int dx = VoidCenturyClientConfig.dx(panel);
        int dy = VoidCenturyClientConfig.dy(panel);
        if (dx == 0 && dy == 0) {
            // Nothing moved: no translation needed.
            return false;
        }
        event.getGuiGraphics().m_280168_().m_85836_();
        event.getGuiGraphics().m_280168_().m_252880_(dx, dy, 0.0F);
        PUSHED.put(panel, true);
        return false;
    }

    public static void after(VoidCenturyClientConfig.BasePanel panel, RenderGuiEvent.Pre event) {
        // put returns the old flag and resets it to false, so a second after() with no before() in
        // between undoes nothing.
        if (Boolean.TRUE.equals(PUSHED.put(panel, false))) {
            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }
}
