/*
 * Sets up the mod's common side: loads the COMMON config, registers a two-message network channel,
 * routes server events into SkylineService, and passes client-only setup to ClientBridge when
 * running on a client. Profiles flow from SkylineService through the installed McServer.Net, which
 * sends a ProfileMessage to one player; the client decodes it and hands it to the renderer through
 * ClientBridge.receive. Requests flow the other way as RequestMessage and are stored per sending
 * player with SkylineService.setRequest. The channel and both message types are registered in the
 * constructor, before any packet can be sent.
 */
package dev.torlerio.forge;

import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineRequest;
import dev.torlerio.SkylineService;
import dev.torlerio.config.ConfigFiles;
import dev.torlerio.config.Option;
import dev.torlerio.mc.McServer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("torlerio")
public class TorlerioForge {
    private static final String PROTOCOL = "1";
    /**
     * acceptMissingOr lets a peer without this channel still connect, while a peer that has it
     * must report protocol version "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("torlerio", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(NetworkRegistry.acceptMissingOr(PROTOCOL))
            .serverAcceptedVersions(NetworkRegistry.acceptMissingOr(PROTOCOL))
            .simpleChannel();

    public TorlerioForge() {
        ConfigFiles.load(FMLPaths.CONFIGDIR.get(), Option.Side.COMMON);

        // Discriminator 0 carries profiles from server to client, and its handler runs on the main
        // thread, so the renderer receives the profile on the game thread.
        CHANNEL.messageBuilder(ProfileMessage.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buf) -> message.profile().write(buf))
                .decoder(buf -> new ProfileMessage(SkylineProfile.read(buf)))
                .consumerMainThread((message, context) -> ClientBridge.receive(message.profile()))
                .add();
        CHANNEL.messageBuilder(RequestMessage.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buf) -> message.request().write(buf))
                .decoder(buf -> new RequestMessage(SkylineRequest.read(buf)))
                .consumerMainThread((message, context) -> {
                    // The request is stored only when the context yields a sending player;
                    // otherwise it is dropped.
                    ServerPlayer player = context.get().getSender();
                    if (player != null) {
                        SkylineService.setRequest(player.m_20148_(), message.request());
                    }
                })
                .add();

        McServer.install(new McServer.Net() {
            @Override
            public boolean canReceive(ServerPlayer player) {
                // Reports whether the player's connection has this channel; because
                // acceptMissingOr lets players without it join, this is the check that tells the
                // two apart.
                return CHANNEL.isRemotePresent(player.f_8906_.f_9742_);
            }

            @Override
            public void send(ServerPlayer player, SkylineProfile profile) {
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ProfileMessage(profile));
            }
        });
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener((final TickEvent.ServerTickEvent event) -> {
            // Only the END phase is handled, so SkylineService.tick runs once per server tick,
            // with a fresh McServer wrapper each time.
            if (event.phase == TickEvent.Phase.END) {
                SkylineService.tick(new McServer(event.getServer()));
            }
        });
        bus.addListener((final PlayerEvent.PlayerLoggedOutEvent event) ->
                SkylineService.playerLeft(event.getEntity().m_20148_()));
        bus.addListener((final PlayerEvent.PlayerChangedDimensionEvent event) ->
                SkylineService.playerChangedDimension(event.getEntity().m_20148_()));
        bus.addListener((final ServerStartingEvent event) -> SkylineService.serverStarting());
        bus.addListener((final ServerStoppingEvent event) -> SkylineService.serverStopping());

        // On a dedicated server ClientBridge.init is never called, so the CLIENT config and the
        // client hooks are set up only here.
        if (FMLEnvironment.dist.isClient()) {
            ClientBridge.init();
        }
    }

    public record ProfileMessage(SkylineProfile profile) {}

    public record RequestMessage(SkylineRequest request) {}
}
