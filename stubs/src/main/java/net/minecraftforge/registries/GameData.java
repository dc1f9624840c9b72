// Stand-in for net.minecraftforge.registries.GameData: the list of registries, the lookup of a
// registry by its key, and the loader step that posts one RegisterEvent per registry on the mod
// bus (a launcher may call postRegisterEvents, or post RegisterEvent(key) for each key itself).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.IEventBus;

public final class GameData {
    private static final List<ForgeRegistry<?>> REGISTRIES = new ArrayList<>();

    private GameData() {
    }

    static synchronized <V> ForgeRegistry<V> add(ForgeRegistry<V> registry) {
        REGISTRIES.add(registry);
        return registry;
    }

    /** The registry with this key (same key, or a key naming the same location); one is made for an unknown key. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> registryFor(ResourceKey<?> key) {
        Objects.requireNonNull(key, "registry key");
        initForgeRegistries();
        for (ForgeRegistry<?> registry : REGISTRIES)
            if (key.equals(registry.getRegistryKey()))
                return (ForgeRegistry<V>) registry;
        String location = String.valueOf(key.m_135782_());
        for (ForgeRegistry<?> registry : REGISTRIES)
            if (registry.getRegistryKey() != null && location.equals(String.valueOf(registry.getRegistryKey().m_135782_())))
                return (ForgeRegistry<V>) registry;
        // An unknown key gets a new empty registry here, added to the list so later events include
        // it; Forge makes none.
        return add(new ForgeRegistry<>(location, () -> key));
    }

    private static void initForgeRegistries() {
        try {
            Class.forName(ForgeRegistries.class.getName(), true, GameData.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized List<ForgeRegistry<?>> getRegistries() {
        initForgeRegistries();
        return new ArrayList<>(REGISTRIES);
    }

    /** Posts a RegisterEvent for every registry, in order, on the given (mod) bus. */
    public static void postRegisterEvents(IEventBus modBus) {
        for (ForgeRegistry<?> registry : getRegistries())
            modBus.post(new RegisterEvent(registry));
    }
}
