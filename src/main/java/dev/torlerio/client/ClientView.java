package dev.torlerio.client;

import java.util.List;
import java.util.concurrent.Executor;

/** What the renderer needs from the running client; each Minecraft binding implements it (McClient). */
public interface ClientView {
  static void install(ClientView view) { InstalledView.view = view; }

  static ClientView get() { return InstalledView.view; }

  boolean inWorld();

  boolean connected();

  int playerTicks();

  int blockX();

  int blockZ();

  double eyeY();

  int renderDistanceChunks();

  String serverId();

  String dimensionId();

  String biomeAtPlayer();

  boolean shouldDrawSky();

  /** A snapshot for the background painter, with the biome info of each palette id. */
  Scene scene(List<String> palette);

  Executor background();

  void runOnMain(Runnable task);

  Gpu gpu();
}

/** Holds the installed view; not a member type, so it is not inherited by implementations. */
final class InstalledView {
  static volatile ClientView view;
}
