// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.*;

import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final Identifier id;
    Object value;

    public DeferredHolder(Identifier id) { this.id = id; }

    /**
     * Gives null while unset; NeoForge throws instead.
     */
    @SuppressWarnings("unchecked") @Override public T get() { return (T) value; }
}
