// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (written from the mod's callers): builds a plain codec from its fields.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<Object, F> decoder;

    public RecordCodecBuilder(Function<Object, F> decoder) {
        this.decoder = decoder;
    }

    /** The codec whose decode reads the fields the builder names and makes the record of them. */
    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = (RecordCodecBuilder<O, O>) (App<?, ?>) builder.apply(new Instance<>());
        return built.decoder::apply;
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
    }
}
