// Stand-in for Forge.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.function.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkDirection;

public class SimpleChannel {
  private final HashMap<Object, MessageBuilder<?>> messages = new HashMap<>();
  /**
   * The direction is ignored, and the builder's constructor registers the message at once, where
   * Forge registers it only on add().
   */
  public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) { return new MessageBuilder<>(type, index); }
  public boolean isRemotePresent(Connection c) { return c.peer != null && c.peer.modded; }
  public void send(Connection target, Object msg) { messages.get(msg.getClass()).send(target, msg); }
  public void sendToServer(Object msg) { send(Minecraft.m_91087_().m_91403_().m_104910_(), msg); }
  public interface Context { ServerPlayer getSender(); }
  public class MessageBuilder<M> {
    private final int index;
    private BiConsumer<M, FriendlyByteBuf> encoder;
    private Function<FriendlyByteBuf, M> decoder;
    private BiConsumer<M, Supplier<Context>> consumer;
    MessageBuilder(Class<M> type, int index) { this.index = index; messages.put(type, this); messages.put(index, this); }
    public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
    public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
    public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<Context>> consumer) { this.consumer = consumer; return this; }
    public void add() {}
    void send(Connection connection, Object msg) {
      var buf = new FriendlyByteBuf();
      buf.writeByte(index);
      encoder.accept((M) msg, buf);
      connection.send(buf, (at, in) -> {
        if (at.modded) messages.get((int) in.readByte()).receive(at, in);
      });
    }
    void receive(Connection at, FriendlyByteBuf in) {
      ServerPlayer sender = at.listener instanceof ServerGamePacketListenerImpl l ? l.player : null;
      // Runs the consumer at once on the sending thread, where Forge's consumerMainThread queues
      // it for the main thread.
      consumer.accept(decoder.apply(in), () -> () -> sender);
    }
  }
}
