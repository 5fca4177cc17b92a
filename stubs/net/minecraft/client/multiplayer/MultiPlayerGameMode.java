// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.*;
import net.minecraft.world.inventory.*;

public record MultiPlayerGameMode(ServerPlayer serverPlayer) {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.clickMenuButton(serverPlayer, buttonId)) menu.broadcastChanges();
    }

    /**
     * Clicks run on the server menu at once here; Minecraft sends them as packets.
     */
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu == null || menu.containerId != containerId) return;
        menu.clicked(slotId, button, input, serverPlayer);
        menu.broadcastChanges();
    }
}
