// Stand-in for Minecraft.
package net.minecraft.util;

import java.util.concurrent.*;

public final class Util {
  /**
   * Two fixed daemon threads here, whereas the game sizes its background pool from the processor
   * count.
   */
  private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2, task -> {
    Thread thread = new Thread(task, "Worker-Main");
    thread.setDaemon(true);
    return thread;
  });
  public static ExecutorService backgroundExecutor() { return BACKGROUND; }
}
