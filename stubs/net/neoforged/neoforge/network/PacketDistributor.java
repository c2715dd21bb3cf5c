// Stand-in for NeoForge.
package net.neoforged.neoforge.network;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
  public static final Map<CustomPacketPayload.Type<?>, BiConsumer<Connection, CustomPacketPayload>> SENDERS = new HashMap<>();
  public static boolean has(CustomPacketPayload.Type<?> type) { return SENDERS.containsKey(type); }
  public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
    send(player.connection.f_9742_, payload, payloads);
  }
  public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
    send(Minecraft.getInstance().getConnection().connection, payload, payloads);
  }
  private static void send(Connection from, CustomPacketPayload first, CustomPacketPayload[] rest) {
    SENDERS.get(first.type()).accept(from, first);
    for (var payload : rest) SENDERS.get(payload.type()).accept(from, payload);
  }
}
