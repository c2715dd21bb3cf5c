// Stand-in for Fabric API's ClientPlayNetworking: client-side payload receivers and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** The server announced a receiver for that type. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        var listener = Minecraft.getInstance().getConnection();
        var server = listener == null ? null : listener.connection.peer;
        return server != null && server.modded && ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(CustomPacketPayload payload) {
        var type = payload.type();
        var buf = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.serverboundPlay().codec(type).encode(buf, payload);
        Minecraft.getInstance().getConnection().connection.send(buf, (server, in) -> ServerPlayNetworking.receive(server, type, in));
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type.id());
    }

    /** Decodes a payload that arrived from the server and hands it to its receiver (on the client thread). */
    @SuppressWarnings("unchecked")
    public static void receive(Connection client, CustomPacketPayload.Type<?> type, RegistryFriendlyByteBuf in) {
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type.id());
        if (!client.modded || handler == null) return; // a client without the mod ignores the channel
        handler.receive(PayloadTypeRegistry.clientboundPlay().codec(type).decode(in), Minecraft::getInstance);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
