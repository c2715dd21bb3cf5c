// Stand-in for Minecraft.
package net.minecraft.network;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public class Connection {
  public final boolean modded;
  private final Executor mainThread;
  public Connection peer;
  public Object listener;
  public int received;
  public Connection(boolean modded, Executor mainThread) { this.modded = modded; this.mainThread = mainThread; }
  public static void pair(Connection a, Connection b) { a.peer = b; b.peer = a; }
  public void send(FriendlyByteBuf buf, BiConsumer<Connection, FriendlyByteBuf> receiver) {
    byte[] bytes = new byte[buf.readableBytes()];
    buf.readBytes(bytes);
    Connection to = peer;
    if (to == null) return;
    to.received++;
    to.mainThread.execute(() -> receiver.accept(to, new FriendlyByteBuf(bytes)));
  }
}
