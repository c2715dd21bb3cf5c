// Stand-in for NeoForge.
package net.neoforged.neoforge.network.event;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RegisterPayloadHandlersEvent extends Event {
  public RegisterPayloadHandlersEvent registrar(String version) { return this; }
  public RegisterPayloadHandlersEvent optional() { return this; }
  public <T extends CustomPacketPayload> RegisterPayloadHandlersEvent playToClient(CustomPacketPayload.Type<T> type,
      StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    // Registers just as playToServer does, so neither side is enforced as it is in NeoForge.
    return playToServer(type, codec, handler);
  }
  public <T extends CustomPacketPayload> RegisterPayloadHandlersEvent playToServer(CustomPacketPayload.Type<T> type,
      StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    PacketDistributor.SENDERS.put(type, (from, payload) -> {
      var buf = new FriendlyByteBuf();
      codec.encode(buf, (T) payload);
      from.send(buf, (to, in) -> {
        // The handler runs at once on the sending thread; NeoForge runs it on the main thread by
        // default.
        if (to.modded) handler.accept(codec.decode(in),
            () -> to.listener instanceof ServerGamePacketListenerImpl server ? server.player : Minecraft.getInstance().player);
      });
    });
    return this;
  }
}
