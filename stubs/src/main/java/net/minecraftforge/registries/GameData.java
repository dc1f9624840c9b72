// Stand-in for net.minecraftforge.registries.GameData: the list of registries and the loader step
// that posts one RegisterEvent per registry on the mod bus (the stand-in launcher calls it).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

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

    /** The registry for a vanilla registry key: a Forge registry with that key, else one made for it. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> registryFor(ResourceKey<?> key) {
        initForgeRegistries();
        for (ForgeRegistry<?> registry : REGISTRIES)
            if (key.equals(registry.getRegistryKey()))
                return (ForgeRegistry<V>) registry;
        return add(new ForgeRegistry<>(String.valueOf(key), () -> key));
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

    /** Posts a RegisterEvent for every registry, in order, on Forge's bus and then on the given (mod) bus. */
    public static void postRegisterEvents(IEventBus modBus) {
        IEventBus forgeBus = net.minecraftforge.common.ForgeMod.FORGE_BUS;
        for (ForgeRegistry<?> registry : getRegistries()) {
            RegisterEvent event = new RegisterEvent(registry);
            forgeBus.post(event);
            modBus.post(event);
        }
    }
}
