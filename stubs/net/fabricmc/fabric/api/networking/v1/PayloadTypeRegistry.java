// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B> {
  private static final PayloadTypeRegistry<FriendlyByteBuf> CLIENTBOUND = new PayloadTypeRegistry<>(), SERVERBOUND = new PayloadTypeRegistry<>();
  private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super B, ?>> codecs = new HashMap<>();
  public static PayloadTypeRegistry<FriendlyByteBuf> clientboundPlay() { return CLIENTBOUND; }
  public static PayloadTypeRegistry<FriendlyByteBuf> serverboundPlay() { return SERVERBOUND; }
  /**
   * Registering a type twice replaces its codec here, while Fabric API's register throws on a
   * duplicate.
   */
  public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) { codecs.put(type, codec); }
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void send(Connection connection, CustomPacketPayload payload, boolean clientbound, Map<?, ? extends BiConsumer> receivers,
      Function<Object, Object> context) {
    var codec = (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) (clientbound ? CLIENTBOUND : SERVERBOUND).codecs.get(payload.type());
    var buf = new FriendlyByteBuf();
    codec.encode(buf, payload);
    connection.send(buf, (to, in) -> {
      BiConsumer receiver = receivers.get(payload.type());
      if (to.modded && receiver != null) receiver.accept(codec.decode(in), context.apply(to.listener));
    });
  }
}
