// Stand-in for net.minecraft.network.syncher.EntityDataSerializer: how one kind of synced value
// is written to and read from a buffer.
package net.minecraft.network.syncher;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    void write(FriendlyByteBuf buffer, T value);

    T read(FriendlyByteBuf buffer);

    default T copy(T value) {
        return value;
    }

    static <T> EntityDataSerializer<T> simple(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
        return new EntityDataSerializer<>() {
            @Override
            public void write(FriendlyByteBuf buffer, T value) {
                writer.accept(buffer, value);
            }

            @Override
            public T read(FriendlyByteBuf buffer) {
                return reader.apply(buffer);
            }
        };
    }
}
