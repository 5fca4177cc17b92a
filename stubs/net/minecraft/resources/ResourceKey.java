// Stand-in for Minecraft's ResourceKey: here a key holds what it names.
package net.minecraft.resources;

public record ResourceKey<T>(T value) {
}
