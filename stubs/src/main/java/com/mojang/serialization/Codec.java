// Stand-in for com.mojang.serialization.Codec (written from the mod's callers).
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

/** A plain codec: turns stored input back into a value (unit codecs need no input). */
@FunctionalInterface
public interface Codec<A> {
    A decode(Object input);

    Codec<Float> FLOAT = input -> ((Number) input).floatValue();

    /** The same stored input, turned into another type (the reverse map is for encoding, which the stand-in has not). */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return input -> to.apply(decode(input));
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return input -> value.get();
    }
}
