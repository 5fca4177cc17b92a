// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import java.util.*;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.bus.api.*;

public class RegisterPayloadHandlersEvent extends Event {
    public static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> HANDLERS = new HashMap<>();

    public RegisterPayloadHandlersEvent registrar(String version) { return this; }

    /**
     * The codec is ignored here; NeoForge uses it to encode and decode payloads.
     */
    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { HANDLERS.put(type, handler); }

    public interface IPayloadHandler<T> {
        void handle(T payload, IPayloadContext context);
    }

    public interface IPayloadContext {
        Player player();
    }
}
