/*
 * Static relay that passes a server-sent skyline profile on to the client renderer.
 */
package dev.torlerio.neoforge;

import dev.torlerio.SkylineProfile;
import dev.torlerio.client.SkylineRenderer;

final class ClientBridge {

    private ClientBridge() {}

    static void receive(SkylineProfile profile) {
        SkylineRenderer.receive(profile);
    }
}
