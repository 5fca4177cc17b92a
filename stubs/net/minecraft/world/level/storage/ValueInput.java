// Stand-in for Minecraft's ValueInput; elements that fail to decode are skipped.
package net.minecraft.world.level.storage;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.*;

public record ValueInput(JsonObject json) {
    public <T> List<T> listOrEmpty(String key, Codec<T> codec) {
        List<T> values = new ArrayList<>();
        if (json.has(key)) json.getAsJsonArray(key).forEach(element -> codec.decode().apply(element).ifPresent(values::add));
        return values;
    }
}
