/*
 * Performs client-side setup: loads the CLIENT config, registers the config screen factory,
 * installs the McClient view and a ClientPlatform backed by the shared channel, and connects
 * client events to SkylineRenderer. Sending a request relies on TorlerioForge's constructor having
 * already built CHANNEL and registered RequestMessage.
 */
package dev.torlerio.forge.client;

import dev.torlerio.SkylineRequest;
import dev.torlerio.client.ClientPlatform;
import dev.torlerio.client.ClientView;
import dev.torlerio.client.SkylineRenderer;
import dev.torlerio.config.ConfigFiles;
import dev.torlerio.config.Option;
import dev.torlerio.forge.TorlerioForge;
import dev.torlerio.mc.client.McClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public final class TorlerioForgeClient {
    private TorlerioForgeClient() {}

    public static void init() {
        ConfigFiles.load(FMLPaths.CONFIGDIR.get(), Option.Side.CLIENT);

        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new TorlerioConfigScreen(parent)));

        ClientView.install(new McClient());
        ClientPlatform.install(new ClientPlatform() {
            @Override
            public boolean serverHasTorlerio() {
                ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
                // With no connection this reports false; otherwise it checks whether the
                // connection has the channel.
                return connection != null && TorlerioForge.CHANNEL.isRemotePresent(connection.m_104910_());
            }

            @Override
            public void sendRequest(SkylineRequest request) {
                TorlerioForge.CHANNEL.sendToServer(new TorlerioForge.RequestMessage(request));
            }
        });
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener((final TickEvent.ClientTickEvent event) -> {
            // Only the END phase is handled, so the renderer advances once per client tick.
            if (event.phase == TickEvent.Phase.END) {
                SkylineRenderer.tick();
            }
        });
        bus.addListener((final RenderLevelStageEvent event) -> {
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
                // Rendering happens right after the sky stage, using the pose matrix from the
                // event's stack.
                SkylineRenderer.render(event.getPoseStack().m_85850_().m_252922_());
            }
        });
        // Renderer state is reset on every logout.
        bus.addListener((final ClientPlayerNetworkEvent.LoggingOut event) -> SkylineRenderer.reset());
    }
}
