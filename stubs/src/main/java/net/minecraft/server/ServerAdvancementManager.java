// Stand-in for net.minecraft.server.ServerAdvancementManager: the server's advancements by id (none are loaded here;
// what is added can be looked up).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /** The advancement with this id, or null. */
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    /** All advancements. */
    public Collection<Advancement> m_136028_() {
        return advancements.values();
    }

    /** Adds an advancement under its id. */
    public void add(ResourceLocation id, Advancement advancement) {
        advancements.put(id, advancement);
    }
}
