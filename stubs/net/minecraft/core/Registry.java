// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class Registry<T> extends ArrayList<T> {
    private final Map<T, Identifier> keys = new HashMap<>();

    /**
     * No duplicate check; the game's registry rejects a reused key.
     */
    public <V extends T> V register(Identifier id, V value) { add(value); keys.put(value, id); return value; }

    public Identifier getKey(T value) { return keys.get(value); }
    public int getId(T value) { return indexOf(value); }
}
