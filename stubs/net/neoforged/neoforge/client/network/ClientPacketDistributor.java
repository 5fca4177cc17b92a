// Stand-in for NeoForge's ClientPacketDistributor.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent.IPayloadHandler;

public final class ClientPacketDistributor {
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        // Calls the server handler directly, where NeoForge encodes and sends the payload.
        ServerPlayer player = Minecraft.getInstance().gameMode.serverPlayer();
        ((IPayloadHandler<T>) RegisterPayloadHandlersEvent.HANDLERS.get(payload.type())).handle(payload, () -> player);
        if (player.containerMenu != null) player.containerMenu.broadcastChanges();
    }
}
