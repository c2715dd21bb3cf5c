package dev.torlerio.mc;

import dev.torlerio.ServerView;
import dev.torlerio.SkylineProfile;
import dev.torlerio.Terrain;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** The Mojang-mapped binding of {@link ServerView}: players, sky detection and the terrain sampler. */
public record McServer(MinecraftServer server) implements ServerView {
    /**
     * Bridge into the loader's networking, which this module does not reference directly: the loader
     * installs an implementation through {@link #install(Net)}.
     */
    public interface Net {
        boolean canReceive(ServerPlayer player);

        void send(ServerPlayer player, SkylineProfile profile);
    }

    /**
     * Stays null until install runs. Player.canReceive and Player.send both dereference it, so
     * calling either earlier throws NullPointerException.
     */
    private static Net net;

    /** Installs the loader's networking implementation. */
    public static void install(Net networking) {
        net = networking;
    }

    @Override
    public int tickCount() {
        return server.getTickCount();
    }

    @Override
    public int viewDistance() {
        return server.getPlayerList().getViewDistance();
    }

    @Override
    public List<Player> players() {
        // Each call builds new Player wrappers, and Stream.toList returns an unmodifiable list.
        return server.getPlayerList().getPlayers().stream().map(Player::new).toList();
    }

    @Override
    public @Nullable Player player(UUID id) {
        var found = server.getPlayerList().getPlayer(id);
        // Null when the player list has no player with this id.
        return found == null ? null : new Player(found);
    }

    @Override
    public void execute(Runnable task) {
        server.execute(task);
    }

    /** The Mojang-mapped binding of {@link ServerView.Player}. */
    public record Player(ServerPlayer player) implements ServerView.Player {
        @Override
        public UUID id() {
            return player.getUUID();
        }

        @Override
        public boolean canReceive() {
            return net.canReceive(player);
        }

        @Override
        public boolean openSky() {
            // Open sky is decided server-side from the dimension: sky light and no ceiling.
            ServerLevel level = player.level();
            return level.dimensionType().hasSkyLight() && !level.dimensionType().hasCeiling();
        }

        @Override
        public Object level() {
            return player.level();
        }

        @Override
        public int blockX() {
            return player.getBlockX();
        }

        @Override
        public int eyeY() {
            // The cast truncates toward zero, so an eye height of -3.6 becomes -3, not -4.
            return (int) player.getEyeY();
        }

        @Override
        public int blockZ() {
            return player.getBlockZ();
        }

        @Override
        public long gameTime() {
            return player.level().getGameTime();
        }

        @Override
        public int requestedViewDistance() {
            return player.requestedViewDistance();
        }

        @Override
        public Terrain terrain() {
            // Each call builds a new McTerrain with its own samplers and sampler context.
            return McTerrain.of(player.level());
        }

        @Override
        public void send(SkylineProfile profile) {
            net.send(player, profile);
        }
    }
}
