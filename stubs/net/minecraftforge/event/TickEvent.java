// Stand-in for Forge.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent implements Event {
  public Phase phase;
  public enum Phase { START, END }
  public static class ServerTickEvent extends TickEvent {
    private final MinecraftServer server;
    public ServerTickEvent(Phase phase, MinecraftServer server) { this.phase = phase; this.server = server; }
    public MinecraftServer getServer() { return server; }
  }
  public static class ClientTickEvent extends TickEvent {
    public ClientTickEvent(Phase phase) { this.phase = phase; }
  }
}
