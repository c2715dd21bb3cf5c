/*
 * Connects the shared Skyline service to the Fabric server lifecycle. Initialization loads the
 * common-side config and registers the two payload types. It routes each incoming request into
 * SkylineService, keyed by the sender's UUID. It then installs a networking adapter in McServer so
 * shared code can check for and send profiles. Finally it drives SkylineService once at the end of
 * every server tick and forwards disconnects, dimension changes and server start and stop to it.
 */
package dev.torlerio.fabric;

import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineService;
import dev.torlerio.config.Option;
import dev.torlerio.mc.McServer;
import dev.torlerio.mc.Payloads;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/** Common (logical-server) entrypoint: networking, the compute loop, and the lifecycle hooks. */
public class TorlerioFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Config is read before any handler below is registered, so no tick or packet callback can
        // run before the values are loaded.
        FabricConfig.load(Option.Side.COMMON);

        // Profile only travels server to client and Request only client to server, so each type is
        // registered in its one direction.
        PayloadTypeRegistry.clientboundPlay().register(Payloads.Profile.TYPE, Payloads.Profile.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Payloads.Request.TYPE, Payloads.Request.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                Payloads.Request.TYPE, (payload, context) ->
                        SkylineService.setRequest(context.player().getUUID(), payload.request()));

        McServer.install(new McServer.Net() {
            @Override
            public boolean canReceive(ServerPlayer player) {
                // canSend is true only when the client declared it can receive the Profile
                // channel, so players without the mod are skipped.
                return ServerPlayNetworking.canSend(player, Payloads.Profile.TYPE);
            }

            @Override
            public void send(ServerPlayer player, SkylineProfile profile) {
                ServerPlayNetworking.send(player, new Payloads.Profile(profile));
            }
        });

        // A new McServer wrapper is built around the server on every tick rather than kept between
        // ticks.
        ServerTickEvents.END_SERVER_TICK.register(server -> SkylineService.tick(new McServer(server)));

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                SkylineService.playerLeft(handler.player.getUUID()));
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register((player, origin, destination) ->
                SkylineService.playerChangedDimension(player.getUUID()));
        ServerLifecycleEvents.SERVER_STARTING.register(server -> SkylineService.serverStarting());
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> SkylineService.serverStopping());
    }
}
