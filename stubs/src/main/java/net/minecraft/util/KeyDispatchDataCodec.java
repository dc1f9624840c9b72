// Stand-in for net.minecraft.util.KeyDispatchDataCodec (written from the mod's callers).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** A codec of a dispatched type. */
public record KeyDispatchDataCodec<A>(Codec<A> f_216232_) {
    public static <A> KeyDispatchDataCodec<A> m_216238_(MapCodec<A> codec) {
        return new KeyDispatchDataCodec<>(codec.codec());
    }
}
