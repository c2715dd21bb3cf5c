package dev.torlerio.client;

import java.util.List;
import java.util.concurrent.Executor;

/** What the renderer needs from the running client (McClient). */
public interface ClientView {
    /**
     * Until a view is installed, get returns null.
     */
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

    Scene scene(List<String> palette);

    Executor background();

    void runOnMain(Runnable task);

    Gpu gpu();
}

/** Not a member type, so implementations don't inherit it. */
final class InstalledView {
    /**
     * volatile, so background threads see the view installed on the main thread.
     */
    static volatile ClientView view;
}
