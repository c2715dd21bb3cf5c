// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ClientPlayNetworking {
  public static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
  /**
   * A second handler for the same type silently replaces the first, while Fabric API's
   * registerGlobalReceiver returns false and keeps the original.
   */
  public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) { RECEIVERS.put(type, handler); }
  public static boolean canSend(CustomPacketPayload.Type<?> type) {
    var listener = Minecraft.getInstance().getConnection();
    return listener != null && listener.connection.peer.modded && ServerPlayNetworking.RECEIVERS.containsKey(type);
  }
  public static void send(CustomPacketPayload payload) {
    PayloadTypeRegistry.send(Minecraft.getInstance().getConnection().connection, payload, false, ServerPlayNetworking.RECEIVERS,
        listener -> (ServerPlayNetworking.Context) () -> ((ServerGamePacketListenerImpl) listener).player);
  }
  public interface PlayPayloadHandler<T extends CustomPacketPayload> extends BiConsumer<T, Context> {}
  public interface Context {
    Minecraft client();
  }
}
