// Stand-in for net.minecraftforge.registries.DeferredRegister (written from the mod's callers): a
// working deferred register. register(name, supplier) hands out an empty RegistryObject;
// register(bus) listens for the RegisterEvent of its registry on the mod bus, and that event
// creates each object, registers it under modid:name and fills its RegistryObject.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registeredOnBus;
    private boolean seenRegisterEvent;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    /** A deferred register for a Forge registry. */
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        // Only this stub's ForgeRegistry fits the cast; any other IForgeRegistry throws
        // ClassCastException, whereas Forge keeps just the registry's key.
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    /** A deferred register for the registry of a vanilla registry key. */
    public static <B> DeferredRegister<B> create(ResourceKey<?> registryKey, String modid) {
        return new DeferredRegister<>(GameData.<B>registryFor(registryKey), modid);
    }

    public String getNamespace() {
        return modid;
    }

    public IForgeRegistry<T> getRegistry() {
        return registry;
    }

    /** Adds an object made by the supplier when the registry's event comes; the name is modid:name. */
    @SuppressWarnings("unchecked")
    public synchronized <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent)
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        if (supplier == null)
            throw new NullPointerException("Cannot register a null supplier");
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<T> existing : entries.keySet())
            if (existing.getId().toString().equals(id.toString()))
                throw new IllegalArgumentException("Duplicate registration " + name);
        RegistryObject<I> object = new RegistryObject<>(id, registry);
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    /** Attaches this register to the mod bus; its objects are made on the RegisterEvent of its registry. */
    public synchronized void register(IEventBus bus) {
        if (registeredOnBus)
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registeredOnBus = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    /** The objects handed out so far, in order. */
    public synchronized Collection<RegistryObject<T>> getEntries() {
        // A copied list, so later registrations don't show in it; Forge's getEntries is a live
        // read-only view of the entries.
        return Collections.unmodifiableList(new ArrayList<>(entries.keySet()));
    }

    private void addEntries(RegisterEvent event) {
        // Matches by registry instance here; Forge compares registry keys.
        if (event.getRegistry() != registry)
            return;
        Map<RegistryObject<T>, Supplier<? extends T>> snapshot;
        synchronized (this) {
            seenRegisterEvent = true;
            snapshot = new LinkedHashMap<>(entries);
        }
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : snapshot.entrySet()) {
            T value = e.getValue().get();
            if (value == null)
                throw new NullPointerException("Registry object " + e.getKey().getId() + " supplied null");
            registry.register(e.getKey().getId(), value);
            e.getKey().fill(value);
        }
    }
}
