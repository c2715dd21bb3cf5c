/*
 * Sets up the client side. It loads the client config and installs McClient as the client view.
 * Profiles arriving from the server are passed to the renderer. The ClientPlatform adapter reports
 * whether the server has the mod by checking whether the Request channel can be sent, and sends
 * requests on it. The renderer is ticked at the end of every client tick.
 */
package dev.torlerio.fabric.client;

import dev.torlerio.SkylineRequest;
import dev.torlerio.client.ClientPlatform;
import dev.torlerio.client.ClientView;
import dev.torlerio.client.SkylineRenderer;
import dev.torlerio.config.Option;
import dev.torlerio.fabric.FabricConfig;
import dev.torlerio.mc.Payloads;
import dev.torlerio.mc.client.McClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Client entrypoint: render loop, profile reception, and request sending. */
public class TorlerioFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        FabricConfig.load(Option.Side.CLIENT);

        ClientView.install(new McClient());

        ClientPlayNetworking.registerGlobalReceiver(
                Payloads.Profile.TYPE, (payload, context) -> SkylineRenderer.receive(payload.profile()));
        ClientPlatform.install(new ClientPlatform() {
            @Override
            public boolean serverHasTorlerio() {
                return ClientPlayNetworking.canSend(Payloads.Request.TYPE);
            }

            @Override
            public void sendRequest(SkylineRequest request) {
                ClientPlayNetworking.send(new Payloads.Request(request));
            }
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> SkylineRenderer.tick());

        // Reset the renderer when leaving a world.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> client.execute(SkylineRenderer::reset));
    }
}
