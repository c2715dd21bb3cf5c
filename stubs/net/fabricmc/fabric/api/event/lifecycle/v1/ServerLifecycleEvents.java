// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
  public static final Event<Listener> SERVER_STARTING = event(), SERVER_STOPPING = event();
  private static Event<Listener> event() { return new Event<>(all -> server -> all.forEach(l -> l.on(server))); }
  public interface Listener {
    void on(MinecraftServer server);
  }
}
