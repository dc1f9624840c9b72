// Stand-in for net.minecraftforge.common.ForgeConfigSpec (written from the mod's callers): a working
// config spec. The builder records sections (push/pop), comments and values with their defaults;
// a value reads its default until a valid value is set.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;

/**
 * Keeps values only in memory and reads or writes no file, unlike Forge's spec, which a mod config
 * fills from its config file.
 */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final Map<String, ConfigValue<?>> values;
    private final Map<String, String> comments;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values, Map<String, String> comments) {
        this.values = Collections.unmodifiableMap(values);
        this.comments = Collections.unmodifiableMap(comments);
    }

    /** The values by dotted path, in definition order. */
    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    /** The comment of a value or section by dotted path, or null. */
    public String getComment(String path) {
        return comments.get(path);
    }

    /** Puts every value back to its default. */
    public void reset() {
        values.values().forEach(ConfigValue::clear);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private String pendingComment;

        /** The comment for the next value or section. */
        public Builder comment(String comment) {
            return comment(new String[] { comment });
        }

        /** The comment for the next value or section, one line each. */
        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            return push(Arrays.asList(path.split("\\.")));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            String key = String.join(".", currentPath);
            if (pendingComment != null) {
                comments.put(key, pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size())
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++)
                currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            String key = value.getPath();
            if (values.containsKey(key))
                throw new IllegalArgumentException("Value " + key + " is defined twice");
            values.put(key, value);
            if (pendingComment != null) {
                comments.put(key, pendingComment);
                pendingComment = null;
            }
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(name.split("\\.")));
            return path;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            Class<?> type = defaultValue.getClass();
            return add(path, new ConfigValue<>(pathOf(path), () -> defaultValue, v -> v != null && type.isInstance(v)));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(path, new ConfigValue<>(pathOf(path), () -> defaultValue, validator));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(pathOf(path), () -> defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(pathOf(path), () -> defaultValue, v -> v instanceof Integer i && i >= min && i <= max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(path, new LongValue(pathOf(path), () -> defaultValue, v -> v instanceof Long l && l >= min && l <= max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(pathOf(path), () -> defaultValue, v -> v instanceof Double d && d >= min && d <= max));
        }

        /** A list value whose every element the validator accepts; an empty list is allowed. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            String name = String.join(".", path);
            return add(name, new ConfigValue<>(pathOf(name), defaultSupplier, v -> v instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(path, new EnumValue<>(pathOf(path), () -> defaultValue, v -> v != null && defaultValue.getDeclaringClass().isInstance(v)));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty())
                throw new IllegalStateException("Missing pop for " + currentPath);
            return new ForgeConfigSpec(new LinkedHashMap<>(values), new LinkedHashMap<>(comments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        /** The set value, or the default when none is set. */
        @Override
        public T get() {
            T v = value;
            return v == null ? getDefault() : v;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        /** Sets the value; a value the definition does not allow (type or range) is refused. */
        public void set(T newValue) {
            // Forge's set does not check the validator and stores any value; this one throws for a
            // value the definition refuses, such as 11 for an int defined in the range 0 to 10.
            if (!validator.test(newValue))
                throw new IllegalArgumentException("Invalid value " + newValue + " for config " + getPath());
            value = newValue;
        }

        /** Back to the default. */
        public void clear() {
            value = null;
        }

        /**
         * Does nothing here; in Forge it drops the cached value, so the next get reads the config
         * again.
         */
        public void clearCache() {
        }

        /**
         * Does nothing here; in Forge it writes the config back to its file.
         */
        public void save() {
        }

        public String getPath() {
            return String.join(".", path);
        }

        @Override
        public String toString() {
            return getPath() + "=" + get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> defaultSupplier) {
            super(path, defaultSupplier, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> defaultSupplier, Predicate<Object> validator) {
            super(path, defaultSupplier, validator);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, Supplier<Long> defaultSupplier, Predicate<Object> validator) {
            super(path, defaultSupplier, validator);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Supplier<Double> defaultSupplier, Predicate<Object> validator) {
            super(path, defaultSupplier, validator);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            super(path, defaultSupplier, validator);
        }
    }
}
