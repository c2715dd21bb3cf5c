// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
  public static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
  /**
   * A repeat registration overwrites the earlier handler, while Fabric API's method returns false
   * instead.
   */
  public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) { RECEIVERS.put(type, handler); }
  public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) { return player.connection.f_9742_.peer.modded && ClientPlayNetworking.RECEIVERS.containsKey(type); }
  public static void send(ServerPlayer player, CustomPacketPayload payload) {
    PayloadTypeRegistry.send(player.connection.f_9742_, payload, true, ClientPlayNetworking.RECEIVERS, listener -> (ClientPlayNetworking.Context) Minecraft::getInstance);
  }
  public interface PlayPayloadHandler<T extends CustomPacketPayload> extends BiConsumer<T, Context> {}
  public interface Context {
    ServerPlayer player();
  }
}
