// Stand-in for Fabric API's ServerPlayNetworking: server-side payload receivers and sending to a player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** The player's client announced a receiver for that type. */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        var client = player.connection.f_9742_.peer;
        return client != null && client.modded && ClientPlayNetworking.hasReceiver(type);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        var type = payload.type();
        var buf = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.clientboundPlay().codec(type).encode(buf, payload);
        player.connection.f_9742_.send(buf, (client, in) -> ClientPlayNetworking.receive(client, type, in));
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type.id());
    }

    /** Decodes a payload that arrived from a client and hands it to its receiver (on the server thread). */
    @SuppressWarnings("unchecked")
    public static void receive(net.minecraft.network.Connection server, CustomPacketPayload.Type<?> type, RegistryFriendlyByteBuf in) {
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type.id());
        if (!server.modded || handler == null) return; // a server without the mod ignores the channel
        var player = ((ServerGamePacketListenerImpl) server.listener).player;
        handler.receive(PayloadTypeRegistry.serverboundPlay().codec(type).decode(in), () -> player);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        ServerPlayer player();
    }
}
