// Stand-in for com.mojang.serialization.MapCodec (written from the mod's callers).
package com.mojang.serialization;

import java.util.function.Supplier;

/** A plain map codec: as a codec, turns stored input back into a value. */
public abstract class MapCodec<A> {
    public abstract A decode(Object input);

    public Codec<A> codec() {
        return this::decode;
    }

    /** A codec with no fields that always gives the value. */
    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public A decode(Object input) {
                return value.get();
            }
        };
    }
}
