// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent (written from the mod's callers): the mod-bus event on which key mappings are registered; the stand-in keeps them in order.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping mapping) {
        // The mapping is only kept in this list; Forge appends it to the options' key mappings.
        mappings.add(mapping);
    }

    /** Stand-in only: the mappings registered, in order. */
    public List<KeyMapping> getMappings() {
        return mappings;
    }
}
