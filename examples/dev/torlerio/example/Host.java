/*
 * Builds the shared game around the mod: four biomes, an overworld and a nether shaped by a fixed
 * ground-height function, a server, a client and a sky renderer. Each loader supplies a Loader,
 * and Host calls it at fixed points. load and serverStarting run in start, game events run in each
 * tick after the vanilla step, disconnected runs in leave, and playerLeft and serverStopping run
 * in stop. Players join through paired client and server connections whose tasks run on the client
 * or server executor. Static helpers render a screen's text to list rows or to find a widget by
 * its label.
 */
package dev.torlerio.example;

import java.lang.annotation.Annotation;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.GameRenderer.Vec3;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.*;

/** The host's part the loaders share: world, server, players, client, tick loop. */
public final class Host {
  /**
   * Host calls each hook at one point: tick drives the tick and sky hooks, leave drives
   * disconnected, stop drives playerLeft and serverStopping. settingsScreen is only called from
   * outside.
   */
  public interface Loader {
    void load(Host host);
    void serverStarting(MinecraftServer server);
    void serverTick(MinecraftServer server);
    void serverStopping(MinecraftServer server);
    void playerLeft(ServerPlayer player);
    void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to);
    void clientTick(Minecraft client);
    void afterSky(Minecraft client);
    void disconnected(Minecraft client);
    Screen settingsScreen(Minecraft client, Screen parent);
  }

  /**
   * Serves as the ocean threshold in biomeAt and the lowest spawn height in connect.
   */
  public static final int SEA_LEVEL = 63;
  public final Loader loader;
  public final Path configDir;
  public final RegistryAccess.Registry<Biome> biomes = new RegistryAccess.Registry<>();
  /**
   * Quart coordinates are scaled to blocks and the height is ignored, so quart (25, y, -3) looks
   * up block (100, -12).
   */
  public final BiomeResolver biomeAt = (qx, qy, qz) -> biomeAt(qx * 4, qz * 4);
  public final MinecraftServer server = new MinecraftServer();
  public final ServerLevel overworld, nether;
  public final Minecraft client = new Minecraft();
  private final SkyRenderer sky = new SkyRenderer();
  /**
   * player is the client's own player; vanillaPlayer is only set by join and never has a client
   * attached.
   */
  public ServerPlayer player, vanillaPlayer;

  public Host(Loader loader, Path configDir) {
    this.loader = loader;
    this.configDir = configDir;
    biomes.register(Biomes.PLAINS, new Biome(0.8F, 0x77AB2F, 0x3F76E4));
    biomes.register(biome("snowy_slopes"), new Biome(-0.3F, 0x60A17B, 0x3D57D6));
    // Only desert and ocean carry tags: c:is_desert and BiomeTags.IS_OCEAN.
    biomes.register(biome("desert"), new Biome(2.0F, 0xAEA42A, 0x32A598), TagKey.create(Registries.BIOME, Identifier.parse("c:is_desert")));
    biomes.register(biome("ocean"), new Biome(0.5F, 0x71A74D, 0x3F76E4), BiomeTags.IS_OCEAN);
    // The first function is positive below ground and negative above it: with ground 100, y 90
    // gives 10 and y 110 gives -10.
    var router = new NoiseRouter((x, y, z) -> ground(x, z) - y, (x, y, z) -> (ground(x, z) - 64) / 128);
    overworld = new ServerLevel(Level.OVERWORLD, new DimensionType(true, false, DimensionType.Skybox.OVERWORLD), -64, 320,
        new NoiseBasedChunkGenerator(random -> biomeAt, SEA_LEVEL, router), new RandomState(1));
    nether = new ServerLevel(Level.NETHER, new DimensionType(false, true, DimensionType.Skybox.NONE), 0, 256,
        new ChunkGenerator(random -> biomeAt, 32, (x, z) -> 128), new RandomState(1));
    server.levels.addAll(List.of(overworld, nether));
    // A fixed sun angle of 300 on the camera keeps the lighting the same across runs.
    client.gameRenderer.mainCamera().probe.values.put(EnvironmentAttributes.SUN_ANGLE, 300.0F);
  }

  private static ResourceKey<Biome> biome(String name) { return ResourceKey.create(Registries.BIOME, Identifier.parse(name)); }

  /**
   * A gentle wave of ±12 around 40, plus three ridges. At 0, 0 the wave is 0 and all three ridges
   * are far away, so the ground is about 40: ocean, with a spawn at y 64.
   */
  public static double ground(int x, int z) {
    return 40 + 12 * Math.sin(x / 97.0) * Math.cos(z / 131.0) + ridge(x, z, -2000, 1500, 2000, 1700, 200, 300)
        + ridge(x, z, 1800, -600, 2600, 400, 230, 350) + ridge(x, z, -2200, -1800, -1200, -2400, 180, 250);
  }

  private static double ridge(int x, int z, double x0, double z0, double x1, double z1, double height, double width) {
    double dx = x1 - x0, dz = z1 - z0;
    // t is the position along the ridge segment, clamped to 0..1, so points past either end
    // measure to the nearer endpoint.
    double t = Math.max(0, Math.min(1, ((x - x0) * dx + (z - z0) * dz) / (dx * dx + dz * dz)));
    // Distance to the segment, measured in ridge widths.
    double d = Math.hypot(x - x0 - t * dx, z - z0 - t * dz) / width;
    // A Gaussian across the ridge, shaped along it by a factor of 0.8 to 1.0. On the segment at t
    // 0 it gives the full height; one width away it gives about 37 percent.
    return height * Math.exp(-d * d) * (0.8 + 0.2 * Math.cos(t * 9));
  }

  private Holder<Biome> biomeAt(int x, int z) {
    double h = ground(x, z);
    // Checked in order: below 61 is ocean, above 165 is snowy slopes, then east of 1200 and south
    // of 0 is desert, else plains; a low desert spot is still ocean.
    return biomes.getOrThrow(h < SEA_LEVEL - 2 ? biome("ocean") : h > 165 ? biome("snowy_slopes") : x > 1200 && z < 0 ? biome("desert") : Biomes.PLAINS);
  }

  /**
   * The loader must wire its handlers before the server-starting event fires.
   */
  public void start() { loader.load(this); loader.serverStarting(server); }

  public void join(int x, int z) {
    player = connect(server, true, x, z);
    // The second player joins the main server with a server end paired to a client connection that
    // runs its tasks inline. It never becomes client.player.
    server.getPlayerList().players.add(vanillaPlayer = new ServerPlayer(UUID.randomUUID(), overworld, pair(server, new Connection(false, Runnable::run), true)));
  }

  public void joinVanillaServer(int x, int z) {
    // The new server is not this.server, so its ticks and loader events never run, while the
    // player still stands in this host's overworld.
    connect(new MinecraftServer(), false, x, z);
    client.currentServer = new Minecraft.ServerData("vanilla.example");
  }

  private ServerPlayer connect(MinecraftServer to, boolean serverModded, int x, int z) {
    // Client-side tasks are queued on client::execute and only run when tick or leave calls
    // runTasks.
    var clientEnd = new Connection(true, client::execute);
    var joined = new ServerPlayer(UUID.randomUUID(), overworld, pair(to, clientEnd, serverModded));
    to.getPlayerList().players.add(joined);
    client.connection = new ClientPacketListener(clientEnd);
    // The client level reuses the overworld's dimension type and the host's biome registry, and
    // looks biomes up through biomeAt.
    client.level = new ClientLevel(Level.OVERWORLD, overworld.dimensionType(), new RegistryAccess().with(Registries.BIOME, biomes), biomeAt);
    client.player = new Player(joined.getUUID());
    // Spawns one block above the ground, or above sea level where the ground is lower.
    moveTo(joined, x, Math.max(Math.floor(ground(x, z)), SEA_LEVEL) + 1, z);
    return joined;
  }

  private static Connection pair(MinecraftServer server, Connection clientEnd, boolean serverModded) {
    var serverEnd = new Connection(serverModded, server::execute);
    // Pairs the two ends, then returns the server end for the new ServerPlayer.
    Connection.pair(serverEnd, clientEnd);
    return serverEnd;
  }

  public void moveTo(ServerPlayer who, double x, double y, double z) {
    // Moves the server player and client.player together, so the client player must already be
    // set.
    for (Player p : List.of(who, client.player)) { p.x = x; p.y = y; p.z = z; }
    // The camera follows the client player's eye height, not the y passed in.
    client.gameRenderer.mainCamera().pos = new Vec3(x, client.player.getEyeY(), z);
  }

  public void changeDimension(ServerPlayer who, ServerLevel to) {
    // The old level is kept so the loader's event receives both levels.
    var from = who.level;
    who.level = to;
    loader.changedDimension(who, from, to);
  }

  public void tick() {
    // Vanilla work runs first, then the loader's event, on both sides; the client's queued tasks
    // run before its tick event.
    server.tick();
    loader.serverTick(server);
    client.runTasks();
    if (client.player != null) client.player.tickCount++;
    loader.clientTick(client);
    // Cleared before rendering so DRAWS holds only this tick's draws.
    RenderSystem.DRAWS.clear();
    // The sky and after-sky hooks only run while the client is in a level.
    if (client.level != null) {
      sky.render(null, new SkyRenderState());
      loader.afterSky(client);
    }
    pause();
  }

  /**
   * Parks about 5 ms per tick so background work can make progress between ticks.
   */
  public static void pause() { java.util.concurrent.locks.LockSupport.parkNanos(5_000_000); }

  public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }

  public boolean tickUntil(BooleanSupplier condition, int ticks) {
    // The condition is checked before each tick, so a condition that is already true costs no
    // ticks; at most ticks ticks run.
    for (int i = 0; i < ticks && !condition.getAsBoolean(); i++) tick();
    // Reports the final state, which may still be false once the limit is reached.
    return condition.getAsBoolean();
  }

  public void leave() {
    // Requires an active connection; the peer is cut before client state is cleared.
    client.connection.connection.peer = null;
    client.level = null;
    client.player = null;
    client.connection = null;
    // The loader hears of the disconnect after state is cleared, and tasks its handlers queued run
    // right away.
    loader.disconnected(client);
    client.runTasks();
  }

  public void stop() {
    // Iterates a copy so players can be removed during the loop; each is removed before playerLeft
    // fires.
    for (var p : List.copyOf(server.getPlayerList().players)) { server.getPlayerList().players.remove(p); loader.playerLeft(p); }
    loader.serverStopping(server);
  }

  public static List<Text> draw(Screen screen) {
    var graphics = new GuiGraphics();
    // Renders the screen once with all-zero arguments into fresh graphics and returns the texts it
    // recorded.
    screen.m_88315_(graphics, 0, 0, 0);
    return graphics.drawn;
  }

  public static List<String> rows(Screen screen) {
    var byY = new TreeMap<Integer, List<Text>>();
    // A TreeMap keeps rows in ascending y; texts sharing a y form one row.
    draw(screen).forEach(t -> byY.computeIfAbsent(t.y(), y -> new ArrayList<>()).add(t));
    // Within a row, texts are ordered by x and joined with "  |  ".
    return byY.values().stream().map(row -> String.join("  |  ", row.stream().sorted((a, b) -> a.x() - b.x()).map(Text::text).toList())).toList();
  }

  public static AbstractWidget widget(Screen screen, String label) {
    // Throws NoSuchElementException if no drawn text matches the label exactly; the first match
    // wins.
    int y = draw(screen).stream().filter(t -> t.text().equals(label)).findFirst().orElseThrow().y();
    // Widgets inside selection lists are flattened to their entries' widgets, so rows nested in a
    // list can be found as well.
    return screen.widgets.stream().flatMap(w -> w instanceof ContainerObjectSelectionList<?> list
        ? list.entries.stream().flatMap(e -> e.widgets().stream()).map(e -> (AbstractWidget) e) : java.util.stream.Stream.of(w))
        .filter(w -> w.y + (w.height - 8) / 2 == y).findFirst().orElseThrow();
  }


  public static List<Class<?>> modClasses(Class<? extends Annotation> annotation) throws Exception {
    // The root is where Host's classes are loaded from, so it must be a directory on the file
    // system.
    var root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    var found = new ArrayList<Class<?>>();
    try (var files = Files.walk(root.resolve("dev/torlerio"))) {
      // Skips any class whose path contains "example", so the host's own classes are left out.
      for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("example")).toList()) {
        // dev/torlerio/Foo.class becomes dev.torlerio.Foo; it is loaded without being initialized,
        // so only the annotation is read.
        var type = Class.forName(root.relativize(file).toString().replace('/', '.').replace(".class", ""), false, Host.class.getClassLoader());
        if (type.isAnnotationPresent(annotation)) found.add(type);
      }
    }
    return found;
  }
}
