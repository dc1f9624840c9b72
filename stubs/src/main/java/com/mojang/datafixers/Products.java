// Stand-in for com.mojang.datafixers.Products (written from the mod's callers): the fields a record codec reads.
package com.mojang.datafixers;

import java.util.function.Function;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Products {

    /** One field read from the stored input; {@code apply} builds the record from it. */
    final class P1<F, T1> {
        private final Function<Object, T1> field1;

        public P1(Function<Object, T1> field1) {
            this.field1 = field1;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Object instance, Function<T1, R> function) {
            // Ignores instance, where Products.P1 maps the function through it.
            return (App<F, R>) (App<?, ?>) new RecordCodecBuilder<R, R>(input -> function.apply(field1.apply(input)));
        }
    }
}
