// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent (written from the mod's callers): a working, ordered overlay register.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, this class is not marked IModBusEvent.
 */
public class RegisterGuiOverlaysEvent extends Event {
    /**
     * Overlays are keyed by the bare id, while Forge prefixes the id with the active mod's
     * namespace, so the same id from two mods only clashes here.
     */
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    private final Map<String, ResourceLocation> anchors = new LinkedHashMap<>();
    private final List<String> aboveAll = new ArrayList<>();

    /** Registers an overlay drawn above the given one; an id registered twice is refused. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        register(id, overlay);
        anchors.put(id, other);
    }

    /** Registers an overlay drawn above every other; an id registered twice is refused. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        register(id, overlay);
        aboveAll.add(id);
    }

    private void register(String id, IGuiOverlay overlay) {
        if (id == null || overlay == null)
            throw new NullPointerException("overlay id and overlay must not be null");
        if (overlays.containsKey(id))
            throw new IllegalArgumentException("Overlay already registered: " + id);
        overlays.put(id, overlay);
    }

    /** The registered overlays by id, in registration order. */
    public Map<String, IGuiOverlay> getOverlays() {
        return Collections.unmodifiableMap(overlays);
    }

    /** The overlay each anchored id is drawn above. */
    public Map<String, ResourceLocation> getAnchors() {
        return Collections.unmodifiableMap(anchors);
    }

    public List<String> getAboveAll() {
        return Collections.unmodifiableList(aboveAll);
    }
}
