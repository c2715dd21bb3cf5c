/*
 * Client-only entrypoint that exposes the NeoForge configuration screen and installs the
 * Minecraft-backed client view. It also installs a ClientPlatform that detects the server channel
 * and sends Request payloads. SkylineRenderer is driven from three client events: the tick, the
 * after-sky render stage and logout.
 */
package dev.torlerio.neoforge.client;

import dev.torlerio.SkylineRequest;
import dev.torlerio.client.ClientPlatform;
import dev.torlerio.client.ClientView;
import dev.torlerio.client.SkylineRenderer;
import dev.torlerio.mc.Payloads;
import dev.torlerio.mc.client.McClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

@Mod(value = "torlerio", dist = Dist.CLIENT)
public class TorlerioNeoForgeClient {

    public TorlerioNeoForgeClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

        ClientView.install(new McClient());

        ClientPlatform.install(new ClientPlatform() {
            @Override
            public boolean serverHasTorlerio() {
                ClientPacketListener connection = Minecraft.getInstance().getConnection();
                // Connection is null when not connected; since the channel is optional, hasChannel
                // tells whether this server accepts requests.
                return connection != null && connection.hasChannel(Payloads.Request.TYPE);
            }

            @Override
            public void sendRequest(SkylineRequest request) {
                PacketDistributor.sendToServer(new Payloads.Request(request));
            }
        });

        IEventBus game = NeoForge.EVENT_BUS;
        game.addListener((ClientTickEvent.Post event) -> SkylineRenderer.tick());
        game.addListener((RenderLevelStageEvent event) -> {
            // The listener fires for every render stage, so only the AFTER_SKY stage draws, once
            // per frame.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
                SkylineRenderer.render(event.getModelViewMatrix());
            }
        });
        // Resets the renderer on logout so the next connection starts from its reset state.
        game.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> SkylineRenderer.reset());
    }
}
