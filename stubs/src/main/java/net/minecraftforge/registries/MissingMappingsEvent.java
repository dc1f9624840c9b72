// Stand-in for net.minecraftforge.registries.MissingMappingsEvent (written from the mod's callers): ids a save names that no registry holds.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final Map<ResourceKey<?>, List<Mapping<?>>> missing = new HashMap<>();

    /** Stand-in: a missing id of the given registry, as a loaded save would report it. */
    public <T> Mapping<T> addMissing(ResourceKey<?> registryKey, ResourceLocation id) {
        Mapping<T> mapping = new Mapping<>(id);
        missing.computeIfAbsent(registryKey, k -> new ArrayList<>()).add(mapping);
        return mapping;
    }

    /** The missing ids of that registry within one namespace. */
    @SuppressWarnings("rawtypes")
    public List<Mapping> getMappings(ResourceKey<?> registryKey, String namespace) {
        List<Mapping> found = new ArrayList<>();
        for (Mapping<?> m : missing.getOrDefault(registryKey, List.of()))
            if (m.getKey().m_135827_().equals(namespace)) found.add(m);
        return found;
    }

    /**
     * Only a remap target is kept here; Forge's Mapping also offers ignore, warn and fail actions.
     */
    public static class Mapping<T> {
        private final ResourceLocation key;
        private T target;

        public Mapping(ResourceLocation key) {
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        /** Points the missing id at an existing entry. */
        public void remap(T target) {
            this.target = target;
        }

        public T getTarget() {
            return target;
        }
    }
}
