// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.*;

public class MinecraftServer {
  private final PlayerList playerList = new PlayerList();
  private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
  public final List<ServerLevel> levels = new ArrayList<>();
  private int tickCount;
  public int getTickCount() { return tickCount; }
  public PlayerList getPlayerList() { return playerList; }
  /**
   * Always queues until the next tick(), whereas the game runs the task at once when it is called
   * on the server thread.
   */
  public void execute(Runnable task) { tasks.add(task); }
  public void tick() {
    for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    tickCount++;
    levels.forEach(level -> level.gameTime++);
  }
  public static class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();
    public int getViewDistance() { return 10; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
  }
}
