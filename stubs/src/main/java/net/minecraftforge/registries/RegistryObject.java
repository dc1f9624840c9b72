// Stand-in for net.minecraftforge.registries.RegistryObject (written from the mod's callers): a
// handle to a registered object, filled when its registry's RegisterEvent runs. get() throws
// before that, as Forge's does.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ForgeRegistry<?> registry;
    private volatile T value;

    RegistryObject(ResourceLocation name, ForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    /** A handle to an object of the registry by name; it reads the registry when asked. */
    @SuppressWarnings("unchecked")
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> object = new RegistryObject<>(name, (ForgeRegistry<?>) registry);
        U found = (U) registry.getValue(name);
        if (found != null)
            object.fill(found);
        return object;
    }

    void fill(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private T current() {
        if (value == null) {
            Object found = registry.getValue(name);
            if (found != null)
                value = (T) found;
        }
        return value;
    }

    @Override
    public T get() {
        T v = current();
        if (v == null)
            throw new NullPointerException("Registry Object not present: " + name);
        return v;
    }

    public boolean isPresent() {
        return current() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = current();
        if (v != null)
            consumer.accept(v);
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(current());
    }

    public ResourceLocation getId() {
        return name;
    }

    /** The object's vanilla key (its registry's key with this name). */
    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() {
        return ((ForgeRegistry<T>) registry).keyOf(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> r && r.name.toString().equals(name.toString()) && r.registry == registry;
    }

    @Override
    public int hashCode() {
        return name.toString().hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
