package dev.torlerio;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * What {@link SkylineService} needs from the world it's serving.
 */
public interface ServerView {

  /**
   * Server ticks so far. SkylineService only does work on ticks that are a multiple of 20.
   */
  int tickCount();

  /** The server's configured view distance in chunks. */
  int viewDistance();

  List<? extends Player> players();

  /**
   * A null result counts as the player having left, and the finished profile is dropped.
   */
  @Nullable Player player(UUID id);

  /** Run on the server's main thread. */
  void execute(Runnable task);

  /** The bits {@link SkylineService} reads off a player. */
  interface Player {
    UUID id();

    boolean canReceive();

    /**
     * Players failing this or canReceive are skipped when choosing whom to re-sample.
     */
    boolean openSky();

    /** The dimension they're in, as a level object the service can compare ("still here?"). */
    Object level();

    int blockX();

    int eyeY();

    int blockZ();

    /**
     * In ticks: compared against REFRESH_SECONDS * 20.
     */
    long gameTime();

    /** Their view distance in chunks. */
    int requestedViewDistance();

    /** The terrain around them, for sampling. */
    Terrain terrain();

    /** Send them a computed profile. */
    void send(SkylineProfile profile);
  }
}
