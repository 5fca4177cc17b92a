// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.*;

import java.util.*;
import java.util.function.*;

public record Codec<A>(Function<A, JsonElement> encode, Function<JsonElement, Optional<A>> decode) {
    /**
     * Only decode checks the range; the game's intRange checks encode too.
     */
    public static Codec<Integer> intRange(int min, int max) { return new Codec<>(JsonPrimitive::new, json -> Optional.of(json.getAsInt()).filter(value -> value >= min && value <= max)); }
    public RecordCodecBuilder<Object, A> fieldOf(String name) { return new RecordCodecBuilder<>(name, this, null); }
}
