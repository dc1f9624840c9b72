// Stand-in for net.minecraft.world.level.block.state.properties.Property (written from the mod's callers).
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;
    private final List<T> values;

    protected Property(String name, Class<T> clazz, Collection<T> values) {
        this.name = name;
        this.clazz = clazz;
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    public Collection<T> getPossibleValues() {
        return values;
    }

    public abstract String valueName(T value);

    public Optional<T> parse(String text) {
        for (T value : values)
            if (valueName(value).equals(text)) return Optional.of(value);
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
