// Stand-in for net.minecraftforge.registries.RegisterEvent: posted on the mod bus once per
// registry; deferred registers fill their objects on the event of their registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    /** The event of the registry with this key (see GameData.registryFor). */
    public RegisterEvent(ResourceKey<?> registryKey) {
        this(GameData.registryFor(registryKey));
    }

    public ForgeRegistry<?> getRegistry() {
        return registry;
    }

    /** The registry's vanilla key, or null when the stand-in knows none. */
    public ResourceKey<?> getRegistryKey() {
        return registry.getRegistryKey();
    }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() {
        // Never null here; Forge's gives null for a registry with no Forge registry behind it.
        return (IForgeRegistry<T>) registry;
    }

    /** Registers an object when this is the event of the given registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(IForgeRegistry<T> target, ResourceLocation name, Supplier<T> value) {
        if (target == registry)
            ((ForgeRegistry<T>) registry).register(name, value.get());
    }
}
