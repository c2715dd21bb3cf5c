/*
 * Runs the mod once inside the host and prints what it produced. The first argument picks a
 * loader, and the next two give a block position. It joins a player who has the mod and one who
 * doesn't, and reports the drawn skyline. It then reports again on a server without the mod,
 * clicks through the settings screen and shuts down. Output goes under target/example/<loader>,
 * with PNGs of each uploaded texture per phase. Private mod state is read by reflection through
 * field, and the phases follow Host's order: start, join, leave before joining elsewhere, and stop
 * last.
 */
package dev.torlerio.example;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import dev.torlerio.*;
import dev.torlerio.client.SkylineRenderer;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.texture.DynamicTexture;

/** The start: plays the host around the mod (see the README). */
public final class Example {
  public static void main(String[] args) throws Exception {
    String name = args.length > 0 ? args[0] : "fabric";
    // Both coordinates are read only when there are at least three arguments, so "fabric 100"
    // still starts at 0, 0.
    int x = args.length > 2 ? Integer.parseInt(args[1]) : 0, z = args.length > 2 ? Integer.parseInt(args[2]) : 0;
    Path out = Files.createDirectories(Path.of("target", "example", name));
    // "forge" and "neoforge" pick their hosts; any other name, including a misspelled one, falls
    // back to Fabric.
    Host host = new Host(name.equals("forge") ? new ForgeHost() : name.equals("neoforge") ? new NeoForgeHost() : new FabricHost(), out.resolve("config"));
    System.out.println("== " + name + ": a player with the mod at " + x + ", " + z + " and one without it");
    host.start();
    host.join(x, z);
    report(host, out, "real");
    // A null target reads the static REQUESTS map, keyed by player UUID; it prints null if the
    // server stored nothing for the modded player.
    System.out.println("Request the server stored: " + ((Map<?, ?>) field(SkylineService.class, null, "REQUESTS")).get(host.player.getUUID()));
    // The first count belongs to the player with the mod, the second to the one without it, so the
    // two can be compared.
    System.out.println("Packets to them: " + host.player.connection.f_9742_.peer.received + ", " + host.vanillaPlayer.connection.f_9742_.peer.received);

    System.out.println("\n== On a server without Torlerio");
    // The client must drop its current connection before connect replaces client state for the
    // second server.
    host.leave();
    host.joinVanillaServer(x, z);
    report(host, out, "procedural");

    System.out.println("\n== The settings screen");
    // Passing null means the screen has no parent screen to return to.
    var screen = host.loader.settingsScreen(host.client, null);
    host.client.setScreen(screen);
    Host.rows(screen).forEach(row -> System.out.println("  " + row));
    // The button is found by the y of its drawn label, so the label text must match exactly.
    var snow = Host.widget(screen, "Realistic snow");
    snow.onClick();
    System.out.println("Clicked 'Realistic snow': " + snow.getMessage().getString() + ", setting " + SkylineConfig.REALISTIC_SNOW.get());
    ((AbstractWidget) screen.widgets.get(screen.widgets.size() - 1)).onClick();
    Path file = host.configDir.resolve("torlerio-client.toml");
    // The saved file is only printed if the config system has written it by now.
    if (Files.exists(file)) Files.readAllLines(file).stream().filter(l -> l.startsWith("realisticSnow")).forEach(l -> System.out.println("Saved: " + l));

    System.out.println("\n== Leaving, stopping the server");
    host.leave();
    host.stop();
    // Prints true once leaving and stopping have cleared the renderer's current skyline.
    System.out.println("Renderer reset: " + (drawnProfile() == null));
  }

  /** Ticks until drawn; prints the profile, layers (saved as PNGs) and draws. */
  static void report(Host host, Path out, String prefix) throws Exception {
    // Waits up to 600 ticks for more than one draw in a single tick. It then runs 120 more so
    // later passes and texture uploads settle before printing.
    host.tickUntil(() -> RenderSystem.DRAWS.size() > 1, 600);
    host.tick(120);
    var p = drawnProfile();
    // Sorting a clone leaves the profile's own height array in direction order, and the sorted
    // copy gives the minimum and maximum at its two ends.
    short[] h = p.heights().clone();
    java.util.Arrays.sort(h);
    System.out.printf("Profile: real %s, %d directions x %d layers at %d, %d, heights %d..%d, palette %s%n",
        p.real(), p.directions(), p.layers(), p.centerX(), p.centerZ(), h[0], h[h.length - 1], p.palette());
    for (var e : host.client.getTextureManager().textures.entrySet()) {
      var texture = (DynamicTexture) e.getValue();
      // Textures that were never uploaded have nothing worth saving.
      if (texture.uploads == 0) continue;
      // Slashes in the texture path become dashes, so a path a/b under prefix "real" is saved as
      // real-a-b.png directly in the output folder.
      Path png = out.resolve(prefix + "-" + e.getKey().path().replace('/', '-') + ".png");
      texture.getPixels().writeToFile(png);
      System.out.println("Painted " + e.getKey() + " -> " + png);
    }
    // DRAWS holds only the last tick's draws, because Host.tick clears it before rendering.
    RenderSystem.DRAWS.forEach(d -> System.out.printf("Drawn: %s %s, %d indices, alpha %.2f%n", d.pipeline(), d.texture(), d.indexCount(), d.alpha()));
  }

  /** The profile the client's renderer holds, or null. */
  public static SkylineProfile drawnProfile() {
    // Reads the static field, which is null while no skyline is active; the profile is then read
    // from the holder's runtime class.
    Object skyline = field(SkylineRenderer.class, null, "current");
    return skyline == null ? null : (SkylineProfile) field(skyline.getClass(), skyline, "profile");
  }

  /** A private field, to print what came back. */
  public static Object field(Class<?> owner, Object target, String name) {
    try {
      // getDeclaredField finds only fields declared by owner itself, not inherited ones; pass null
      // as target for a static field.
      Field f = owner.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(target);
    } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
  }
}
