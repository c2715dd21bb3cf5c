package dev.torlerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.torlerio.client.SkylineRenderer;
import dev.torlerio.config.Option;
import dev.torlerio.example.Example;
import dev.torlerio.example.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/** J1 to J3 and J7 end to end through one loader, as that loader joins the mod; J5/J6 in the subclasses. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
abstract class LoaderJobs {
    Host host;
    Path config;

    abstract Host.Loader loader();

    /** Before the mod loads: what is in the config folder. */
    void beforeStart(Path config) throws Exception {}

    @BeforeAll
    void start() throws Exception {
        config = Files.createTempDirectory("torlerio");
        beforeStart(config);
        host = new Host(loader(), config);
        host.start();
        host.join(2000, 1000);
    }

    /** Changes a setting where this loader keeps it. */
    <T> void setOption(Option<T> option, T value) {
        option.set(value);
    }

    static SkylineProfile drawnProfile() {
        Object skyline = Example.field(SkylineRenderer.class, null, "current");
        return skyline == null ? null : (SkylineProfile) Example.field(skyline.getClass(), skyline, "profile");
    }

    static List<RenderSystem.Draw> layerDraws() {
        return RenderSystem.DRAWS.stream().filter(d -> d.pipeline().equals("torlerio:pipeline/skyline")).toList();
    }

    @Test
    @Order(1)
    void realSkylineReachesOnlyThePlayerWithTheModAndIsDrawnAfterTheSky() {
        assertTrue(host.tickUntil(() -> drawnProfile() != null && layerDraws().size() == 3
                && layerDraws().get(0).alpha() == SkylineConfig.OPACITY.get().floatValue(), 800));
        SkylineProfile profile = drawnProfile();
        assertTrue(profile.real());
        assertEquals(2000, profile.centerX());
        assertTrue(profile.palette().contains("minecraft:snowy_slopes"), profile.palette().toString()); // the east massif
        assertTrue(host.player.connection.f_9742_.peer.received > 0);
        assertEquals(0, host.vanillaPlayer.connection.f_9742_.peer.received);
        assertEquals("minecraft:pipeline/sky", RenderSystem.DRAWS.get(0).pipeline());
    }

    @Test
    @Order(2)
    void theClientsRequestSetsTheLayersTheServerSamples() {
        setOption(SkylineConfig.LAYERS, 5);
        assertTrue(host.tickUntil(() -> drawnProfile().layers() == 5 && layerDraws().size() == 5, 800));
    }

    /** J7 on the server: the loader's dimension event makes the service forget, so the player is sampled again at once. */
    @Test
    @Order(5)
    void aDimensionChangeMakesTheServiceSampleAgain() {
        var received = host.player.connection.f_9742_.peer;
        host.tick(60);
        int before = received.received;
        host.changeDimension(host.player, host.nether);
        host.tick(25);
        assertEquals(before, received.received); // no open sky there
        host.changeDimension(host.player, host.overworld);
        assertTrue(host.tickUntil(() -> received.received > before, 100));
    }

    @Test
    @Order(9)
    void leavingTheWorldResetsTheRenderer() {
        host.leave();
        assertNull(Example.field(SkylineRenderer.class, null, "current"));
        // A paint still running closes its textures when it is done.
        assertTrue(host.tickUntil(() -> host.client.getTextureManager().textures.keySet().stream()
                .noneMatch(id -> id.path().contains("layer")), 200));
    }

    /** Every option has a row: its translated label beside its widget's value. */
    void assertListsEveryOption(Screen screen) {
        var rows = Host.rows(host.loader.draw(screen));
        for (var option : SkylineConfig.ALL) {
            String label = Component.translatable(option.translationKey()).getString();
            assertTrue(rows.stream().anyMatch(row -> row.startsWith(label + "  |  ")), label + " in " + rows);
        }
    }
}
