// Stand-in for Minecraft's client, with a window of a fixed size.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.multiplayer.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public MultiPlayerGameMode gameMode;
    public AbstractContainerScreen<?> screen;

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Fixed 427 by 240 layout here; Minecraft uses the scaled window size.
     */
    public void setScreen(AbstractContainerScreen<?> screen) { this.screen = screen; if (screen != null) screen.init(427, 240); }

    public void tick() { if (screen != null) screen.tick(); if (gameMode.serverPlayer().containerMenu != null) gameMode.serverPlayer().containerMenu.broadcastChanges(); }
}
