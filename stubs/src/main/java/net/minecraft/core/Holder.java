// Stand-in for net.minecraft.core.Holder (written from the mod's callers).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(k -> k.equals(key)).orElse(false);
    }

    /** Tag membership: the stand-in holds no tag contents, so nothing is in a tag. */
    default boolean m_203656_(TagKey<T> tag) {
        return false;
    }

    static <T> Holder<T> direct(T value) {
        return new Reference<>(null, value);
    }

    /** A holder for a value, with or without a registry key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(key);
        }

        /** The value (Forge: a holder is also a supplier of it). */
        public T get() {
            return value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        void bind(T value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
