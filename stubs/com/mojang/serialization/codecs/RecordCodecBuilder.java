// Stand-in for DataFixerUpper's RecordCodecBuilder, for two fields.
package com.mojang.serialization.codecs;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.*;

/**
 * Unlike DataFixerUpper's builder, which works through DynamicOps, this one reads and writes only
 * JSON objects with two fields.
 */
public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
    public <P> RecordCodecBuilder<P, F> forGetter(Function<P, F> getter) { return new RecordCodecBuilder<>(name, codec, getter); }
    private Optional<F> decode(JsonObject json) { return json.has(name) ? codec.decode().apply(json.get(name)) : Optional.empty(); }

    public static final class Instance<O> {
        public <A, B> Group<O, A, B> group(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) { return new Group<>(first, second); }
    }

    public record Group<O, A, B>(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return new Codec<>(value -> {
                JsonObject json = new JsonObject();
                json.add(first.name, first.codec.encode().apply(first.getter.apply(value)));
                json.add(second.name, second.codec.encode().apply(second.getter.apply(value)));
                return json;
            }, json -> first.decode(json.getAsJsonObject()).flatMap(a -> second.decode(json.getAsJsonObject()).map(b -> constructor.apply(a, b))));
        }
    }
}
