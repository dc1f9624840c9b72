// Stand-in for com.mojang.serialization.Codec (written from the mod's callers).
package com.mojang.serialization;

import java.util.function.Supplier;

/** A plain codec: turns stored input back into a value (unit codecs need no input). */
@FunctionalInterface
public interface Codec<A> {
    A decode(Object input);

    static <A> Codec<A> unit(Supplier<A> value) {
        return input -> value.get();
    }
}
