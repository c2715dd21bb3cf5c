package dev.torlerio.example;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.torlerio.SkylineConfig;
import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineService;
import dev.torlerio.client.SkylineRenderer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * The start: plays the host (Minecraft with Fabric, Forge or NeoForge) around the mod on the stand-ins.
 * {@code mvn -q compile exec:java -Dexec.args="fabric|forge|neoforge [x z]"}; output in target/example/LOADER.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : "fabric";
        int x = args.length > 2 ? Integer.parseInt(args[1]) : 0;
        int z = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        Path out = Path.of("target", "example", name);
        Host host = new Host(loader(name), out.resolve("config"));
        Files.createDirectories(out);

        System.out.println("== Torlerio on " + name + ": loading the mod, starting the server");
        host.start();
        host.join(x, z);
        System.out.printf("Player with the mod at %d, %d (stands at Y %.0f); a second player without the mod beside them%n",
                x, z, host.player.y);
        host.tickUntil(() -> !RenderSystem.DRAWS.stream().filter(d -> d.texture() != null).toList().isEmpty(), 600);
        host.tick(120); // the cross-fade
        System.out.println("Request the server stored: " + ((Map<?, ?>) field(SkylineService.class, null, "START")).get(host.player.getUUID()));
        System.out.println("Profiles sent: to the player with the mod " + host.player.connection.f_9742_.peer.received
                + ", to the player without it " + host.vanillaPlayer.connection.f_9742_.peer.received);
        report(host, out, "real");

        System.out.println("\n== Joining a server without Torlerio: procedural ranges");
        host.leave();
        host.joinVanillaServer(x, z);
        host.tickUntil(() -> !RenderSystem.DRAWS.stream().filter(d -> d.texture() != null).toList().isEmpty(), 600);
        host.tick(120);
        report(host, out, "procedural");

        System.out.println("\n== The settings screen, as the mods menu opens it");
        var screen = host.loader.settingsScreen(host.client, null);
        host.client.setScreen(screen);
        var drawn = host.loader.draw(screen);
        Host.rows(drawn).forEach(row -> System.out.println("  " + row));
        var snow = Host.widget(screen, drawn, "Realistic snow");
        snow.onClick();
        System.out.println("Clicked 'Realistic snow': now " + snow.getMessage().getString()
                + ", the setting reads " + SkylineConfig.REALISTIC_SNOW.get());
        ((Button) screen.widgets.get(screen.widgets.size() - 1)).onClick(); // Done
        Path file = host.configDir.resolve("torlerio-client.toml");
        if (Files.exists(file)) {
            System.out.println("Saved in " + file + ": " + Files.readAllLines(file).stream()
                    .filter(line -> line.startsWith("realisticSnow")).findFirst().orElse("(missing)"));
        }

        System.out.println("\n== Leaving the world, stopping the server");
        host.leave();
        host.stop();
        System.out.println("Renderer reset: " + (field(SkylineRenderer.class, null, "current") == null ? "yes, no skyline is left" : "NO"));
    }

    static Host.Loader loader(String name) {
        return switch (name) {
            case "fabric" -> new FabricHost();
            case "forge" -> new ForgeHost();
            case "neoforge" -> new NeoForgeHost();
            default -> throw new IllegalArgumentException("Loader: fabric, forge or neoforge, not " + name);
        };
    }

    /** Prints the profile the client drew, its painted layers and the last frame's draws, and saves the textures. */
    private static void report(Host host, Path out, String prefix) throws IOException {
        Object skyline = field(SkylineRenderer.class, null, "current");
        if (skyline == null) {
            System.out.println("Nothing to draw yet.");
            return;
        }
        var p = (SkylineProfile) field(skyline.getClass(), skyline, "profile");
        short[] h = p.heights().clone();
        Arrays.sort(h);
        System.out.printf("Profile: %s, %d directions x %d layers around %d, %d, heights %d..%d, palette %s%n",
                p.real() ? "real" : "procedural", p.directions(), p.layers(), p.centerX(), p.centerZ(), h[0], h[h.length - 1], p.palette());
        for (var entry : host.client.getTextureManager().textures.entrySet()) {
            if (entry.getValue() instanceof DynamicTexture texture && texture.getPixels() != null && texture.getTextureView().uploads > 0) {
                Path png = out.resolve(prefix + "-" + entry.getKey().path().replace('/', '-') + ".png");
                texture.getPixels().writeToFile(png);
                System.out.println("Painted " + entry.getKey() + " " + texture.getPixels().width + "x" + texture.getPixels().height
                        + ", uploaded " + texture.getTextureView().uploads + "x -> " + png);
            }
        }
        System.out.println("Last frame's draws:");
        RenderSystem.DRAWS.forEach(d -> System.out.printf("  %s %s, %d indices, alpha %.2f%n", d.pipeline(), d.texture(), d.indexCount(), d.alpha()));
    }

    /** Reads a private field: what came back is printed, not taken from the mod's own logs. */
    public static Object field(Class<?> owner, Object target, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
