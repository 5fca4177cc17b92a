// Stand-in for Minecraft's DataComponentMap.
package net.minecraft.core.component;

import java.util.*;

public record DataComponentMap(Map<DataComponentType<?>, Object> map) {
    public static Builder builder() { return new Builder(); }
    public boolean has(DataComponentType<?> type) { return map.containsKey(type); }
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) map.get(type); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public Builder addAll(DataComponentMap components) { map.putAll(components.map); return this; }
        public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) map.remove(type); else map.put(type, value); return this; }
        public DataComponentMap build() { return new DataComponentMap(Map.copyOf(map)); }
    }
}
