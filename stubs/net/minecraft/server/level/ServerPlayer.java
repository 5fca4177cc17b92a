// Stand-in for Minecraft's ServerPlayer; its client side is a Player of its own.
package net.minecraft.server.level;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.client.event.*;

public class ServerPlayer extends Player {
    public final Player client = new Player(new Level());
    public final Connection connection = new Connection();
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); Minecraft.getInstance().gameMode = new MultiPlayerGameMode(this); }

    @Override
    public void openMenu(BaseContainerBlockEntity provider) {
        closeContainer();
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        // The client's menu and screen are made here in the same call, while Minecraft sends an
        // open-screen packet to the client.
        client.containerMenu = containerMenu.remote = containerMenu.getType().create(containerCounter, client.getInventory());
        Minecraft.getInstance().setScreen(RegisterMenuScreensEvent.create(client.containerMenu, client.getInventory(), provider.getDisplayName()));
        containerMenu.broadcastFullState();
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = client.containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }

    public class Connection {
        public void send(ClientboundContainerSetSlotPacket packet) {
            if (client.containerMenu != null && client.containerMenu.containerId == packet.containerId()) client.containerMenu.slots.get(packet.slot()).set(packet.item());
        }
    }
}
