// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (written from the mod's callers): the vanilla HUD layers the mod places its own against.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    FOOD_LEVEL,
    CHAT_PANEL,
    HOTBAR;

    private ResourceLocation id;

    /** The overlay's id, minecraft:<name in lower case>. */
    public ResourceLocation id() {
        if (id == null)
            id = new net.minecraft.resources.ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT));
        return id;
    }

    private NamedGuiOverlay type;

    /** The named overlay of this vanilla layer. */
    public NamedGuiOverlay type() {
        // Makes its own named overlay on first use, unlike Forge, whose type() looks the id up
        // among the registered overlays.
        if (type == null)
            type = new NamedGuiOverlay(id());
        return type;
    }
}
