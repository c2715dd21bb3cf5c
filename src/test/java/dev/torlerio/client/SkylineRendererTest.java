/*
 * Starts one Fabric host with grey fog, waits for a skyline, then changes painting options and
 * inspects the pixels of the layer textures and the recorded draws. painted waits for fresh
 * uploads of the newest skyline, so results reflect the latest change. All tests share the host
 * and the global options, so an option left set carries into later tests.
 */
package dev.torlerio.client;

import java.nio.file.Files;
import java.util.*;

import com.mojang.blaze3d.systems.RenderSystem;
import dev.torlerio.config.Option;
import dev.torlerio.example.*;
import net.minecraft.client.renderer.texture.DynamicTexture;
import org.joml.Vector4f;
import org.junit.jupiter.api.*;

import static dev.torlerio.SkylineConfig.*;
import static dev.torlerio.example.Example.drawnProfile;
import static org.junit.jupiter.api.Assertions.*;

/** The painting settings, seen in the textures and draws of a real skyline through Fabric. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SkylineRendererTest {
  Host host;

  @BeforeAll
  void start() throws Exception {
    host = new Host(new FabricHost(), Files.createTempDirectory("torlerio"));
    host.start();
    host.client.gameRenderer.gameRenderState().color = new Vector4f(0.8F, 0.8F, 0.8F, 1); // grey fog
    host.join(2000, 1000);
    assertTrue(host.tickUntil(() -> drawnProfile() != null, 800));
  }

  List<DynamicTexture> layers() {
    // Layer textures are told apart from the others by a label ending in "layer".
    return host.client.getTextureManager().textures.values().stream().map(DynamicTexture.class::cast).filter(t -> t.label.endsWith("layer")).toList();
  }

  /** The newest skyline's layers once its far one is painted twice more (the first may have begun before a change). */
  List<DynamicTexture> painted() {
    DynamicTexture[] far = {null};
    int[] from = {0};
    assertTrue(host.tickUntil(() -> {
      var last = far(layers());
      // A different far texture means a new skyline, so counting restarts from its current
      // uploads.
      if (last != far[0]) { far[0] = last; from[0] = last.uploads; }
      return last.uploads >= from[0] + 2;
    }, 800));
    var all = layers();
    // The newest skyline's layers are taken as the last layers() entries of the list.
    return all.subList(all.size() - drawnProfile().layers(), all.size());
  }

  static DynamicTexture far(List<DynamicTexture> layers) { return layers.get(layers.size() - 1); }

  boolean allGrey() {
    // Pixels with zero alpha are skipped; the rest need equal blue, green and red bytes, as
    // 0xFF808080 has.
    return painted().stream().flatMapToInt(t -> Arrays.stream(t.pixels)).filter(p -> p >>> 24 > 0)
        .allMatch(p -> (p & 0xFF) == (p >> 8 & 0xFF) && (p & 0xFF) == (p >> 16 & 0xFF));
  }

  @Test
  void greyModeAtFullStrengthPaintsGreyWhereBiomeModeDoesNot() {
    // Rayleigh is turned off so that only the colour mode differs between the two checks.
    RAYLEIGH.set(false);
    COLOUR_STRENGTH.set(1.0);
    COLOUR_MODE.set(ColourMode.GREY);
    assertTrue(allGrey());
    COLOUR_MODE.set(ColourMode.BIOME);
    assertFalse(allGrey());
  }

  @Test
  void theOceanSeaOfCloudsAndExtendDownEachAddTheOceanDraw() {
    for (Option<Boolean> floor : List.of(INFINITE_OCEAN, SEA_OF_CLOUDS, EXTEND_DOWN)) {
      floor.set(true);
      assertTrue(host.tickUntil(this::oceanDrawn, 400), floor.key);
      floor.set(false);
      assertTrue(host.tickUntil(() -> !oceanDrawn(), 400), floor.key);
    }
  }

  boolean oceanDrawn() { return RenderSystem.DRAWS.stream().anyMatch(d -> d.texture() != null && d.texture().endsWith("ocean")); }

  @Test
  void resolutionTwoDoublesTheTextures() {
    int width = painted().get(0).width;
    RESOLUTION.set(2);
    assertTrue(host.tickUntil(() -> layers().stream().anyMatch(t -> t.width == 2 * width && t.uploads > 0), 400));
    RESOLUTION.set(1);
  }

  @Test
  void rayleighChangesTheFarLayersColours() {
    RAYLEIGH.set(true);
    // The clone keeps a copy, so a repaint of the same texture cannot alter what is compared.
    int[] on = far(painted()).pixels.clone();
    RAYLEIGH.set(false);
    assertFalse(Arrays.equals(on, far(painted()).pixels));
  }
}
