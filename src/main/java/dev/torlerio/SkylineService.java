package dev.torlerio;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Server-side skyline generation: a single background thread picks up a player's request, samples
 * off-thread, and the finished profile is sent back from the server thread. Works through
 * {@link ServerView}.
 */
public final class SkylineService {

  /** One daemon thread at background priority, so sampling never blocks the server thread. */
  private static final ExecutorService SAMPLER =
      Executors.newSingleThreadExecutor(
          runnable -> {
            Thread thread = new Thread(runnable, "Torlerio sampler");
            thread.setDaemon(true);
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
          });

  /** Where each player last asked from. */
  private record Request(Object level, int x, int y, int z, long gameTime) {}

  private static final Map<UUID, Request> LAST = new ConcurrentHashMap<>();
  /** The player's layer request (absent = the config distances). */
  private static final Map<UUID, SkylineRequest> REQUESTS = new ConcurrentHashMap<>();

  /**
   * Only one sample is in flight at a time. Cleared in the sampler task's finally block, so a
   * failed sample doesn't stall later ones.
   */
  private static final AtomicBoolean BUSY = new AtomicBoolean();
  /** Server shutting down: in-flight samples bail out instead of finishing a pointless job. */
  private static volatile boolean stopping;

  /** Timing is logged at info level once, at the first scan. */
  private static boolean loggedTiming;

  private SkylineService() {}

  public static void tick(ServerView server) {
    // Checks once a second at 20 ticks, and skips the whole scan while a sample is running.
    if ((server.tickCount() % 20) != 0 || !SkylineConfig.SAMPLING.get() || BUSY.get()) {
      return;
    }
    // One new sample at a time; re-sample the first player who has wandered out of their last area,
    // skipping past players that need nothing.
    for (ServerView.Player player : server.players()) {
      if (!player.canReceive() || !player.openSky()) {
        continue;
      }
      Object level = player.level();
      Request last = LAST.get(player.id());
      int x = player.blockX();
      int y = player.eyeY();
      int z = player.blockZ();
      long now = player.gameTime();
      int move = SkylineConfig.MOVE_DISTANCE.get();
      // Squared in long to avoid int overflow. With move 96 the threshold is 9216, so a move of
      // (60, 80), giving 10000, is due.
      boolean due =
          last == null
              || last.level != level
              || (long) (x - last.x) * (x - last.x) + (long) (z - last.z) * (z - last.z)
                  > (long) move * move
              || Math.abs(y - last.y) > 24
              || now - last.gameTime > SkylineConfig.REFRESH_SECONDS.get() * 20L;
      if (!due) {
        continue;
      }
      // Recorded before sampling, so this player isn't picked again at the next scan, even if the
      // sample fails.
      LAST.put(player.id(), new Request(level, x, y, z, now));
      submit(server, player, x, y, z);
      // At most one player per scan. Earlier players in the list get served first.
      return;
    }
  }

  public static void playerLeft(UUID player) {
    LAST.remove(player);
    REQUESTS.remove(player);
  }

  public static void playerChangedDimension(UUID player) {
    // Only forces a re-sample. The player's request is kept.
    LAST.remove(player);
  }

  public static void serverStarting() {
    // Must run before ticks resume, or every sample would be cancelled at once.
    stopping = false;
  }

  public static void serverStopping() {
    stopping = true;
    LAST.clear();
    REQUESTS.clear();
  }

  /** Store a player's request, clamped to the server's limits; a changed request forces a re-sample. */
  public static void setRequest(UUID player, SkylineRequest request) {
    SkylineRequest clamped =
        new SkylineRequest(
            Math.max(16, Math.min(8192, request.startDistance())),
            Math.max(2, Math.min(SkylineConfig.MAX_LAYERS.get(), request.layers())),
            Math.max(800, Math.min(SkylineConfig.FAR_DISTANCE.get(), request.farDistance())));
    // Records compare all three fields. A first request (previous null) always forces a re-sample.
    SkylineRequest previous = REQUESTS.put(player, clamped);
    if (!clamped.equals(previous)) {
      // A new range: sample again now rather than waiting out the refresh timer.
      LAST.remove(player);
    }
  }

  private static void submit(ServerView server, ServerView.Player player, int x, int y, int z) {
    // The player's request if they sent one, otherwise the configured layers and distances.
    SkylineRequest requested = REQUESTS.get(player.id());
    // Example: server view distance 10 and player 12 gives (10 + 1) * 16 = 176.
    int start =
        requested != null
            ? requested.startDistance()
            // Fallback: just past the effective view distance.
            : (Math.min(server.viewDistance(), player.requestedViewDistance()) + 1) * 16;
    int layers = requested != null ? requested.layers() : 3;
    int far = requested != null ? requested.farDistance() : SkylineConfig.FAR_DISTANCE.get();
    double[] bands = SkylineRequest.bands(start, far, layers);
    int directions = SkylineConfig.DIRECTIONS.get();
    int samples = SkylineConfig.SAMPLES_PER_LAYER.get();
    UUID id = player.id();
    // Captured on the server thread. The sampler then queries terrain from its own thread.
    Object level = player.level();
    Terrain terrain = player.terrain();
    BUSY.set(true);
    SAMPLER.execute(
        () -> {
          try {
            long began = System.nanoTime();
            SkylineProfile profile =
                SkylineSampler.sample(terrain, x, z, y, directions, samples, bands, () -> stopping);
            long ms = (System.nanoTime() - began) / 1_000_000;
            // Only the single sampler thread touches this flag.
            if (!loggedTiming) {
              loggedTiming = true;
              Torlerio.LOGGER.info(
                  "Torlerio: sampled {} directions x {} layers x {} samples in {} ms (one background thread)",
                  directions, bands.length - 1, samples, ms);
            } else {
              Torlerio.LOGGER.debug("Torlerio: sampled in {} ms", ms);
            }
            if (profile != null) {
              server.execute(
                  () -> {
                    // Looked up again by id: the player may have left or changed level while
                    // sampling ran.
                    ServerView.Player target = server.player(id);
                    if (target != null && target.level() == level) {
                      target.send(profile);
                    }
                  });
            }
          } catch (Exception e) {
            // The failure is only logged. The player is sampled again once they are next due.
            Torlerio.LOGGER.warn("Torlerio: sampling failed", e);
          } finally {
            BUSY.set(false);
          }
        });
  }
}
