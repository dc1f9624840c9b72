// Stand-in for net.minecraft.core.Holder (written from the mod's callers).
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    /** The value (as a supplier). */
    default T get() {
        return m_203334_();
    }

    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(k -> k.equals(key)).orElse(false);
    }

    /** Tag membership: only a reference knows its tags (those bound to it); a plain holder is in none. */
    default boolean m_203656_(TagKey<T> tag) {
        return false;
    }

    static <T> Holder<T> direct(T value) {
        // Minecraft returns a separate Holder.Direct here, which is not a Reference; this stub
        // returns a Reference with no key, so an instanceof check on Holder.Reference passes.
        return new Reference<>(null, value);
    }

    /** direct: a holder of the value with no registry key */
    static <T> Holder<T> m_205709_(T value) {
        return direct(value);
    }

    /** A holder for a value, with or without a registry key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            // An unbound reference returns null here; Minecraft throws an IllegalStateException
            // when an unbound holder's value is read.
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

        /** Whether the tags bound to this holder include the tag. */
        @Override
        public boolean m_203656_(TagKey<T> tag) {
            synchronized (tags) {
                return tags.contains(tag);
            }
        }

        /** Stand-in only: puts this holder in the tags (what a tag reload would do). */
        public void bindTags(Collection<TagKey<T>> added) {
            synchronized (tags) {
                tags.addAll(added);
            }
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }

    /** is: whether this holder's key names the location */
    default boolean m_203373_(net.minecraft.resources.ResourceLocation location) {
        return m_203543_().map(k -> k.m_135782_().equals(location)).orElse(false);
    }
}
