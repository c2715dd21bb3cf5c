package dev.torlerio.example;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.phys.Vec3;

/**
 * The host's part, shared by the three loaders: a small world (mountain ranges at known places, sea
 * elsewhere), a server with a player who has the mod and one who has not, the client in that world,
 * and the tick loop. What each loader does differently is behind {@link Loader}.
 */
public final class Host {
    /** What a mod loader does: load the mod, then turn game moments into its own events. */
    public interface Loader {
        void load(Host host);

        void serverStarting(MinecraftServer server);

        void serverTick(MinecraftServer server);

        void serverStopping(MinecraftServer server);

        void playerLeft(ServerPlayer player);

        void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to);

        void clientTick(Minecraft client);

        /** The sky has been drawn: the mod's after-sky hook runs. */
        void afterSky(Minecraft client);

        void disconnected(Minecraft client);

        /** The settings screen, opened the way this loader's mods menu opens it. */
        Screen settingsScreen(Minecraft client, Screen parent);

        /** Draws the screen through this loader's vintage of the GUI; returns the text drawn. */
        List<GuiGraphicsExtractor.Text> draw(Screen screen);
    }

    public static final int SEA_LEVEL = 63;
    public static final ResourceKey<Biome> SNOWY_SLOPES = biome("snowy_slopes");
    public static final ResourceKey<Biome> DESERT = biome("desert");
    public static final ResourceKey<Biome> OCEAN = biome("ocean");

    public final Loader loader;
    public final Path configDir;
    public final Registry<Biome> biomes = new Registry<>();
    public final RegistryAccess registries = new RegistryAccess().with(Registries.BIOME, biomes);
    public final BiomeResolver biomeAt = (qx, qy, qz) -> biomeAt(qx * 4, qz * 4);
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld;
    public final ServerLevel nether;
    public final Minecraft client = new Minecraft();
    private final SkyRenderer sky = new SkyRenderer();
    public ServerPlayer player;
    public ServerPlayer vanillaPlayer;
    /** A server without the mod, for the procedural fallback. */
    public MinecraftServer vanillaServer;

    public Host(Loader loader, Path configDir) {
        this.loader = loader;
        this.configDir = configDir;
        biomes.register(Biomes.PLAINS, new Biome(0.8F, 0x77AB2F, 0x3F76E4));
        biomes.register(SNOWY_SLOPES, new Biome(-0.3F, 0x60A17B, 0x3D57D6));
        biomes.register(DESERT, new Biome(2.0F, 0xAEA42A, 0x32A598),
                TagKey.create(Registries.BIOME, Identifier.parse("c:is_desert")));
        biomes.register(OCEAN, new Biome(0.5F, 0x71A74D, 0x3F76E4), BiomeTags.IS_OCEAN);
        var router = new NoiseRouter((x, y, z) -> ground(x, z) - y, (x, y, z) -> (ground(x, z) - 64) / 128.0);
        var generator = new NoiseBasedChunkGenerator(new BiomeSource(biomeAt), SEA_LEVEL,
                new Holder.Reference<>(null, new NoiseGeneratorSettings(router), java.util.Set.of()));
        overworld = new ServerLevel(Level.OVERWORLD, new DimensionType(true, false, DimensionType.Skybox.OVERWORLD),
                -64, 320, generator, new RandomState(20261210L));
        nether = new ServerLevel(Level.NETHER, new DimensionType(false, true, DimensionType.Skybox.NONE),
                0, 256, new ChunkGenerator(new BiomeSource(biomeAt), 32, (x, z) -> 128), new RandomState(20261210L));
        server.levels.add(overworld);
        server.levels.add(nether);
        var camera = client.gameRenderer.mainCamera();
        camera.probe.values.put(EnvironmentAttributes.SKY_LIGHT_FACTOR, 1.0F);
        camera.probe.values.put(EnvironmentAttributes.SUN_ANGLE, 300.0F); // afternoon, the sun towards +X
    }

    private static ResourceKey<Biome> biome(String name) {
        return ResourceKey.create(Registries.BIOME, Identifier.parse(name));
    }

    /** Ground height: sea floor at 40, three ranges at known places, some rolling ground. */
    public static double ground(int x, int z) {
        return 40 + 12 * Math.sin(x / 97.0) * Math.cos(z / 131.0)
                + ridge(x, z, -2000, 1500, 2000, 1700, 200, 300)  // north range
                + ridge(x, z, 1800, -600, 2600, 400, 230, 350)    // east massif
                + ridge(x, z, -2200, -1800, -1200, -2400, 180, 250); // south-west peaks
    }

    private static double ridge(int x, int z, double x0, double z0, double x1, double z1, double height, double width) {
        double dx = x1 - x0, dz = z1 - z0;
        double t = Math.max(0, Math.min(1, ((x - x0) * dx + (z - z0) * dz) / (dx * dx + dz * dz)));
        double d = Math.hypot(x - x0 - t * dx, z - z0 - t * dz);
        return height * Math.exp(-(d / width) * (d / width)) * (0.8 + 0.2 * Math.cos(t * 9));
    }

    private Holder<Biome> biomeAt(int x, int z) {
        double h = ground(x, z);
        var key = h < SEA_LEVEL - 2 ? OCEAN : h > 165 ? SNOWY_SLOPES : x > 1200 && z < 0 ? DESERT : Biomes.PLAINS;
        return biomes.getOrThrow(key);
    }

    /** Loads the mod the way the loader does, then starts the server. */
    public void start() {
        loader.load(this);
        loader.serverStarting(server);
    }

    /** The player with the mod joins at (x, z) with this client; a second player, whose client has no mod, joins too. */
    public void join(int x, int z) {
        player = connect(server, true, x, z);
        vanillaPlayer = new ServerPlayer(UUID.randomUUID(), overworld, pair(server, new Connection(false, Runnable::run), true));
        vanillaPlayer.setPos(x + 40, standY(x + 40, z), z);
        server.getPlayerList().players.add(vanillaPlayer);
        client.currentServer = null; // singleplayer-like: the integrated server
    }

    /** Leaves the modded server and joins one without the mod at (x, z). */
    public void joinVanillaServer(int x, int z) {
        vanillaServer = new MinecraftServer();
        vanillaServer.levels.add(overworld);
        connect(vanillaServer, false, x, z);
        client.currentServer = new ServerData("vanilla.example");
    }

    private ServerPlayer connect(MinecraftServer to, boolean serverModded, int x, int z) {
        var clientEnd = new Connection(true, client::execute);
        var serverPlayer = new ServerPlayer(UUID.randomUUID(), overworld, pair(to, clientEnd, serverModded));
        serverPlayer.setPos(x, standY(x, z), z);
        to.getPlayerList().players.add(serverPlayer);
        client.connection = new ClientPacketListener(clientEnd);
        client.level = new ClientLevel(Level.OVERWORLD, overworld.dimensionType(), -64, 320, registries, biomeAt);
        client.player = new LocalPlayer(serverPlayer.getUUID());
        moveTo(serverPlayer, x, serverPlayer.y, z);
        return serverPlayer;
    }

    private static Connection pair(MinecraftServer server, Connection clientEnd, boolean serverModded) {
        var serverEnd = new Connection(serverModded, server::execute);
        Connection.pair(serverEnd, clientEnd);
        return serverEnd;
    }

    public static double standY(int x, int z) {
        return Math.max(Math.floor(ground(x, z)), SEA_LEVEL) + 1;
    }

    /** Moves the player (server and client side) and the camera to its eye. */
    public void moveTo(ServerPlayer who, double x, double y, double z) {
        who.setPos(x, y, z);
        if (client.player != null && client.player.getUUID().equals(who.getUUID())) {
            client.player.setPos(x, y, z);
            client.gameRenderer.mainCamera().pos = new Vec3(x, client.player.getEyeY(), z);
        }
    }

    /** Moves the player to the nether and back through the loader's dimension-change event. */
    public void changeDimension(ServerPlayer who, ServerLevel to) {
        var from = who.level;
        who.level = to;
        loader.changedDimension(who, from, to);
    }

    /** One game tick of server and client, then a frame; waits a little so background work can go on. */
    public void tick() {
        server.tick();
        loader.serverTick(server);
        if (vanillaServer != null) vanillaServer.tick(); // runs no mod
        client.runTasks();
        if (client.player != null) {
            client.player.tickCount++;
            loader.clientTick(client);
        }
        frame();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** Ticks until the condition holds, at most {@code ticks} times; returns whether it held. */
    public boolean tickUntil(java.util.function.BooleanSupplier condition, int ticks) {
        for (int i = 0; i < ticks && !condition.getAsBoolean(); i++) tick();
        return condition.getAsBoolean();
    }

    /** A frame: the draws of this frame only; the sky, then the mod's after-sky hook. */
    public void frame() {
        RenderSystem.DRAWS.clear();
        if (client.level == null) return;
        sky.render(null, new SkyRenderState());
        loader.afterSky(client);
    }

    /** The client leaves the world: the connection closes and the loader tells the mod. */
    public void leave() {
        var connection = client.connection;
        client.level = null;
        client.player = null;
        client.connection = null;
        if (connection != null) connection.connection.peer = null;
        loader.disconnected(client);
        client.runTasks();
    }

    /** The players log out and the server stops. */
    public void stop() {
        for (var p : List.copyOf(server.getPlayerList().players)) {
            server.getPlayerList().players.remove(p);
            loader.playerLeft(p);
        }
        loader.serverStopping(server);
    }

    /** The drawn text, a line per row, left to right. */
    public static List<String> rows(List<GuiGraphicsExtractor.Text> drawn) {
        var byY = new TreeMap<Integer, List<GuiGraphicsExtractor.Text>>();
        drawn.forEach(t -> byY.computeIfAbsent(t.y(), y -> new ArrayList<>()).add(t));
        return byY.values().stream().map(row -> row.stream().sorted(Comparator.comparingInt(GuiGraphicsExtractor.Text::x))
                .map(GuiGraphicsExtractor.Text::text).collect(Collectors.joining("  |  "))).toList();
    }

    /** The widget drawn on the same line as {@code label}. */
    public static AbstractWidget widget(Screen screen, List<GuiGraphicsExtractor.Text> drawn, String label) {
        int y = drawn.stream().filter(t -> t.text().equals(label)).findFirst().orElseThrow().y();
        for (var widget : screen.widgets) {
            if (widget instanceof ContainerObjectSelectionList<?> list) {
                for (var entry : list.entries) {
                    for (var w : entry.widgets()) {
                        if (w instanceof AbstractWidget a && a.y + (a.height - 8) / 2 == y) return a;
                    }
                }
            }
        }
        throw new IllegalStateException("No widget beside " + label);
    }

    /** The mod's classes carrying that annotation, found by scanning the mod's class folder as a loader scans its jar. */
    public static List<Class<?>> modClasses(Class<? extends java.lang.annotation.Annotation> annotation) {
        try (var files = java.nio.file.Files.walk(Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI()))) {
            var root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            var found = new ArrayList<Class<?>>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                if (!name.startsWith("dev.torlerio.") || name.startsWith("dev.torlerio.example.")) continue;
                Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                if (type.isAnnotationPresent(annotation)) found.add(type);
            }
            return found;
        } catch (java.io.IOException | java.net.URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan the mod", e);
        }
    }
}
