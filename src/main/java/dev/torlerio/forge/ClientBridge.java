package dev.torlerio.forge;

import dev.torlerio.SkylineProfile;
import dev.torlerio.client.SkylineRenderer;
import dev.torlerio.forge.client.TorlerioForgeClient;

/**
 * Entry points into client-only code, called from the common mod class.
 */
final class ClientBridge {
    private ClientBridge() {}

    /**
     * Called only on the physical client, from the dist check in TorlerioForge.
     */
    static void init() {
        TorlerioForgeClient.init();
    }

    static void receive(SkylineProfile profile) {
        SkylineRenderer.receive(profile);
    }
}
