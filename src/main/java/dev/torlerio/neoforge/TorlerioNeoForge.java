/*
 * Mod entrypoint that builds the common and client config specs from the shared option list and
 * registers the two payload types. It also installs the server-side network adapter and routes
 * server lifecycle, tick, logout and dimension-change events into SkylineService. Profiles go from
 * server to client through McServer.Net.send. Requests go from client to server into
 * SkylineService.setRequest, keyed by the sender's UUID. Each option is bound to its config
 * value's getter, so option reads go through the registered config.
 */
package dev.torlerio.neoforge;

import dev.torlerio.SkylineConfig;
import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineService;
import dev.torlerio.config.Option;
import dev.torlerio.mc.McServer;
import dev.torlerio.mc.Payloads;

import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@Mod("torlerio")
public class TorlerioNeoForge {

    public TorlerioNeoForge(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, spec(Option.Side.COMMON));
        container.registerConfig(ModConfig.Type.CLIENT, spec(Option.Side.CLIENT));

        // The channel is version "1" and marked optional, so peers without these payloads can
        // still connect, which is why both sides check hasChannel before sending.
        modBus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").optional()
            .playToClient(Payloads.Profile.TYPE, Payloads.Profile.STREAM_CODEC, (Payloads.Profile p, IPayloadContext ctx) -> ClientBridge.receive(p.profile()))
            .playToServer(Payloads.Request.TYPE, Payloads.Request.STREAM_CODEC, (Payloads.Request p, IPayloadContext ctx) -> SkylineService.setRequest(ctx.player().getUUID(), p.request())));

        McServer.install(new McServer.Net() {
            @Override
            public boolean canReceive(ServerPlayer player) {
                // Senders can use this to skip players whose connection never negotiated the
                // Profile channel.
                return player.connection.hasChannel(Payloads.Profile.TYPE);
            }

            @Override
            public void send(ServerPlayer player, SkylineProfile profile) {
                PacketDistributor.sendToPlayer(player, new Payloads.Profile(profile));
            }
        });

        IEventBus game = NeoForge.EVENT_BUS;
        // Each post-tick wraps the running server in a new McServer before handing it to the
        // service.
        game.addListener((ServerTickEvent.Post event) -> SkylineService.tick(new McServer(event.getServer())));
        game.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> SkylineService.playerLeft(event.getEntity().getUUID()));
        game.addListener((PlayerEvent.PlayerChangedDimensionEvent event) -> SkylineService.playerChangedDimension(event.getEntity().getUUID()));
        game.addListener((ServerStartingEvent event) -> SkylineService.serverStarting());
        game.addListener((ServerStoppingEvent event) -> SkylineService.serverStopping());
    }

    private static ModConfigSpec spec(Option.Side side) {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Holds the currently pushed config section; null means the builder is at the top level.
        String group = null;
        for (Option<?> option : SkylineConfig.ALL) {
            if (option.side != side) continue;
            // A section is pushed or popped only when the group changes, so options of one group
            // must be adjacent in ALL. For groups a, a, b this pushes a, pops it, then pushes b,
            // and the final pop closes b.
            if (!Objects.equals(group, option.group)) {
                if (group != null) builder.pop();
                group = option.group;
                if (group != null) builder.comment(SkylineConfig.GROUP_COMMENTS.getOrDefault(group, "")).push(group);
            }
            builder.comment(option.comment);
            if (option instanceof Option.Bool b) {
                // Binding the getter method reference makes the option return whatever value the
                // loaded config currently holds.
                b.bind(builder.define(b.key, b.defaultValue.booleanValue())::get);
            } else if (option instanceof Option.Int c) {
                c.bind(builder.defineInRange(c.key, c.defaultValue.intValue(), c.min, c.max)::get);
            } else if (option instanceof Option.Dbl d) {
                d.bind(builder.defineInRange(d.key, d.defaultValue.doubleValue(), d.min, d.max)::get);
            } else if (option instanceof Option.Choice<?> t) {
                // Delegates to the generic helper so the wildcard enum type can be captured as a
                // concrete E for defineEnum.
                defineEnum(builder, t);
            }
        }
        // Closes the last open section; without it build would see an unbalanced push.
        if (group != null) builder.pop();
        return builder.build();
    }

    private static <E extends Enum<E>> void defineEnum(ModConfigSpec.Builder builder, Option.Choice<E> option) {
        option.bind(builder.defineEnum(option.key, option.defaultValue)::get);
    }
}
