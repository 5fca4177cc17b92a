// Stand-in for Minecraft's ValueOutput.
package net.minecraft.world.level.storage;

import com.google.gson.*;
import com.mojang.serialization.*;

public record ValueOutput(JsonObject json) {
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        JsonArray array = new JsonArray();
        json.add(key, array);
        return value -> array.add(codec.encode().apply(value));
    }

    public interface TypedOutputList<T> {
        void add(T value);
    }
}
