// Stand-in for NeoForge's RegisterEvent.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public class RegisterEvent extends Event {
    final ResourceKey<?> registryKey;

    public RegisterEvent(ResourceKey<?> registryKey) { this.registryKey = registryKey; }
}
