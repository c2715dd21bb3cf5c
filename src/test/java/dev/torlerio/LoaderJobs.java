/*
 * Tests shared by the loader suites run on one Host per class. start makes a temporary config
 * folder, lets the subclass seed files, starts the loader and joins, and the tests then run in
 * @Order sequence on shared state. Later tests rely on earlier ones, such as LAYERS set to 5 at
 * order 2 and the world left at order 9. Subclasses give the loader and may override beforeStart
 * and setOption.
 */
package dev.torlerio;

import java.nio.file.*;

import com.mojang.blaze3d.systems.RenderSystem;
import dev.torlerio.config.Option;
import dev.torlerio.example.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

/** The real skyline, the request and the clean-up through a loader; its settings files and screen in the subclasses. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
abstract class LoaderJobs {
  /**
   * PER_CLASS keeps one instance, so host and config persist across the ordered tests.
   */
  Host host;
  Path config;

  abstract Host.Loader loader();

  /**
   * Runs before the Host exists, so seeded files are in place when the loader first reads them.
   */
  void beforeStart() throws Exception {}

  <T> void setOption(Option<T> option, T value) { option.set(value); }

  @BeforeAll
  void start() throws Exception {
    config = Files.createTempDirectory("torlerio");
    beforeStart();
    host = new Host(loader(), config);
    host.start();
    host.join(2000, 1000);
  }

  static SkylineProfile drawn() { return Example.drawnProfile(); }

  static long layerDraws() { return RenderSystem.DRAWS.stream().filter(d -> d.pipeline().equals("torlerio:pipeline/skyline")).count(); }

  @Test
  @Order(1)
  void theRealSkylineReachesOnlyThePlayerWithTheModAndIsDrawnAfterTheSky() {
    // Draw 0 is the vanilla sky, so draw 1 is the first skyline layer, and its alpha must equal
    // the opacity setting.
    assertTrue(host.tickUntil(() -> drawn() != null && layerDraws() == 3
        && RenderSystem.DRAWS.get(1).alpha() == SkylineConfig.OPACITY.get().floatValue(), 800));
    assertTrue(drawn().real() && drawn().centerX() == 2000);
    assertTrue(drawn().palette().contains("minecraft:snowy_slopes"), drawn().palette().toString());
    assertTrue(host.player.connection.f_9742_.peer.received > 0);
    assertEquals(0, host.vanillaPlayer.connection.f_9742_.peer.received);
    assertEquals("minecraft:pipeline/sky", RenderSystem.DRAWS.get(0).pipeline());
  }

  @Test
  @Order(2)
  void theClientsRequestSetsTheLayersTheServerSamples() {
    setOption(SkylineConfig.LAYERS, 5);
    assertTrue(host.tickUntil(() -> drawn().layers() == 5 && layerDraws() == 5, 800));
  }

  @Test
  @Order(5)
  void aDimensionChangeMakesTheServiceSampleAgain() {
    var client = host.player.connection.f_9742_.peer;
    host.tick(60);
    int before = client.received;
    // Twenty-five ticks in the nether bring no new profile; going back to the overworld must bring
    // one.
    host.changeDimension(host.player, host.nether);
    host.tick(25);
    assertEquals(before, client.received);
    host.changeDimension(host.player, host.overworld);
    assertTrue(host.tickUntil(() -> client.received > before, 100));
  }

  @Test
  @Order(9)
  void leavingTheWorldResetsTheRenderer() {
    host.leave();
    assertNull(drawn());
    // The textures may be freed over later ticks, so this waits for them.
    assertTrue(host.tickUntil(() -> host.client.getTextureManager().textures.isEmpty(), 200));
  }

  /** Opens the settings screen: every option has a row, its label beside its widget's value. */
  Screen openSettings() {
    var screen = host.loader.settingsScreen(host.client, null);
    host.client.setScreen(screen);
    var rows = Host.rows(screen);
    for (var option : SkylineConfig.ALL) {
      String label = Component.translatable(option.translationKey()).getString();
      // Each row reads as the translated label, two spaces, a bar, two spaces, then the widget's
      // value.
      assertTrue(rows.stream().anyMatch(row -> row.startsWith(label + "  |  ")), label + " in " + rows);
    }
    return screen;
  }

  /** The settings files are both complete; a click on the screen applies, Done saves. */
  void clickAndSave(String label, String line) throws Exception {
    var screen = openSettings();
    Host.widget(screen, label).onClick();
    ((AbstractWidget) screen.widgets.get(screen.widgets.size() - 1)).onClick();
    // Both files are joined so that a key may be found in either side's file; each key must start
    // a line.
    String files = Files.readString(config.resolve("torlerio-client.toml")) + Files.readString(config.resolve("torlerio-common.toml"));
    SkylineConfig.ALL.forEach(option -> assertTrue(files.contains("\n" + option.key + " = "), option.key));
    assertTrue(files.contains(line), line);
  }
}
