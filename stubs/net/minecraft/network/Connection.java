// Stand-in for Minecraft's network Connection: one end of an in-memory link; only bytes cross it.
package net.minecraft.network;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public class Connection {
    /** The program on this end runs the mod (and so has its channels). */
    public final boolean modded;
    private final Executor mainThread;
    public Connection peer;
    /** This end's packet listener (ServerGamePacketListenerImpl or ClientPacketListener). */
    public Object listener;
    /** Packets that arrived at this end. */
    public int received;

    public Connection(boolean modded, Executor mainThread) {
        this.modded = modded;
        this.mainThread = mainThread;
    }

    public static void pair(Connection a, Connection b) {
        a.peer = b;
        b.peer = a;
    }

    /** Sends the written bytes; {@code receiver} decodes a copy of them on the other end's main thread. */
    public void send(FriendlyByteBuf buf, BiConsumer<Connection, RegistryFriendlyByteBuf> receiver) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        Connection to = peer;
        if (to == null) return; // disconnected
        to.received++;
        to.mainThread.execute(() -> receiver.accept(to, new RegistryFriendlyByteBuf(bytes)));
    }
}
