// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes, sent over a Connection, decoded on the other end.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index, direction);
    }

    /** The other end runs the mod, so it registered this channel. */
    public boolean isRemotePresent(Connection connection) {
        return connection.peer != null && connection.peer.modded;
    }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        send(target.connection(), msg);
    }

    public void sendToServer(Object msg) {
        send(Minecraft.getInstance().getConnection().connection, msg);
    }

    @SuppressWarnings("unchecked")
    private void send(Connection connection, Object msg) {
        var message = (Message<Object>) byClass.get(msg.getClass());
        var buf = new FriendlyByteBuf();
        buf.writeByte(message.index);
        message.encoder.accept(msg, buf);
        connection.send(buf, this::receive);
    }

    @SuppressWarnings("unchecked")
    private void receive(Connection at, FriendlyByteBuf in) {
        if (!at.modded) return; // a program without the mod has no such channel
        var message = (Message<Object>) byIndex.get((int) in.readUnsignedByte());
        boolean server = at.listener instanceof ServerGamePacketListenerImpl;
        if (message == null || server != (message.direction == NetworkDirection.PLAY_TO_SERVER)) return;
        ServerPlayer sender = server ? ((ServerGamePacketListenerImpl) at.listener).player : null;
        var context = new NetworkEvent.Context(sender);
        message.consumer.accept(message.decoder.apply(in), () -> context);
    }

    private record Message<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int index, NetworkDirection direction) {
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            var message = new Message<>(index, direction, encoder, decoder, consumer);
            byClass.put(type, message);
            byIndex.put(index, message);
        }
    }
}
