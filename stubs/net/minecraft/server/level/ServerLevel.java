// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.server.*;
import net.minecraft.world.flag.*;
import net.minecraft.world.level.*;

public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer();

    public MinecraftServer getServer() { return server; }
    /**
     * A fixed value; the game reads the world's enabled set.
     */
    public FeatureFlags enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }
}
