// Stand-in for NeoForge's PacketDistributor (net.neoforged.neoforge.network): encodes payloads and sends them over a Connection.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(player.connection.f_9742_, PayloadRegistrar.TO_CLIENT, payload, payloads);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(Minecraft.getInstance().getConnection().connection, PayloadRegistrar.TO_SERVER, payload, payloads);
    }

    private static void send(Connection from, Map<CustomPacketPayload.Type<?>, Registration<?>> direction, CustomPacketPayload first, CustomPacketPayload[] rest) {
        send(from, direction, first);
        for (CustomPacketPayload payload : rest) send(from, direction, payload);
    }

    @SuppressWarnings("unchecked")
    private static void send(Connection from, Map<CustomPacketPayload.Type<?>, Registration<?>> direction, CustomPacketPayload payload) {
        var type = payload.type();
        var sent = (Registration<CustomPacketPayload>) direction.get(type);
        if (sent == null) throw new IllegalArgumentException("Unregistered payload " + type.id());
        var buf = new RegistryFriendlyByteBuf();
        sent.codec().encode(buf, payload);
        from.send(buf, (to, in) -> {
            var reg = (Registration<CustomPacketPayload>) direction.get(type);
            if (!to.modded || reg == null) return; // a side without the mod ignores the channel
            Player player = to.listener instanceof ServerGamePacketListenerImpl server ? server.player : Minecraft.getInstance().player;
            reg.handler().handle(reg.codec().decode(in), () -> player);
        });
    }
}
