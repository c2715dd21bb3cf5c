package dev.torlerio.client;

import dev.torlerio.SkylineRequest;

/** The loader's client networking; until one is installed, no server has the mod. */
public abstract class ClientPlatform {
    /**
     * Until a platform is installed, no server has the mod and requests are dropped, so callers
     * never get null.
     */
    private static volatile ClientPlatform current = new ClientPlatform() {
        @Override
        public boolean serverHasTorlerio() { return false; }

        @Override
        public void sendRequest(SkylineRequest request) {}
    };

    /**
     * current is volatile, so other threads see the newly installed platform.
     */
    public static void install(ClientPlatform platform) { current = platform; }

    public static ClientPlatform get() { return current; }

    public abstract boolean serverHasTorlerio();

    public abstract void sendRequest(SkylineRequest request);
}
