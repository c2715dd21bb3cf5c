package dev.torlerio.client;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.*;

import com.mojang.blaze3d.systems.RenderSystem;
import dev.torlerio.SkylineConfig;
import dev.torlerio.example.*;
import net.minecraft.client.renderer.texture.DynamicTexture;
import org.joml.Vector4f;
import org.junit.jupiter.api.*;

import static dev.torlerio.SkylineConfig.*;
import static dev.torlerio.example.Example.drawnProfile;
import static org.junit.jupiter.api.Assertions.*;

/** J4, the procedural fallback, then the painting rules, on a server without the mod. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SkylineRendererTest {
  Host host;

  @BeforeAll
  void start() throws Exception {
    host = new Host(new FabricHost(), Files.createTempDirectory("torlerio"));
    host.start();
    host.client.gameRenderer.gameRenderState().color = new Vector4f(0.8F, 0.8F, 0.8F, 1);
    host.joinVanillaServer(2000, 1000);
    assertTrue(host.tickUntil(() -> drawnProfile() != null, 800));
  }

  Stream<DynamicTexture> textures() { return host.client.getTextureManager().textures.values().stream().map(t -> (DynamicTexture) t); }

  IntStream pixels(String name) {
    return textures().filter(t -> t.label.contains(name) && t.uploads > 0).flatMapToInt(t -> Arrays.stream(t.pixels)).filter(p -> p >>> 24 > 0);
  }

  /** Waits for two more paints: the first may have begun before a change. */
  void repaint() {
    int before = textures().mapToInt(t -> t.uploads).sum();
    assertTrue(host.tickUntil(() -> textures().mapToInt(t -> t.uploads).sum() >= before + 2 * drawnProfile().layers(), 800));
  }

  double[] oceanRedBlue() { return new double[] {pixels("ocean").map(p -> p & 0xFF).average().orElse(0), pixels("ocean").map(p -> p >> 16 & 0xFF).average().orElse(0)}; }

  @Test
  void proceduralRangesFollowTheRequestOnAServerWithoutTheMod() {
    assertFalse(drawnProfile().real());
    LAYERS.set(4);
    assertTrue(host.tickUntil(() -> drawnProfile().layers() == 4 && RenderSystem.DRAWS.size() == 5, 400));
    assertFalse(drawnProfile().real());
  }

  @Test
  void colourModesRecolourTheBiomes() {
    RAYLEIGH.set(false);
    COLOUR_STRENGTH.set(1.0);
    COLOUR_MODE.set(ColourMode.GREY);
    repaint();
    assertTrue(pixels("layer").allMatch(p -> (p & 0xFF) == (p >> 8 & 0xFF) && (p & 0xFF) == (p >> 16 & 0xFF)));
    COLOUR_MODE.set(ColourMode.BIOME);
    repaint();
    assertFalse(pixels("layer").allMatch(p -> (p & 0xFF) == (p >> 16 & 0xFF)));
  }

  @Test
  void theFloorIsAnOceanASeaOfCloudsOrLand() {
    RAYLEIGH.set(false);
    INFINITE_OCEAN.set(true);
    repaint();
    double[] ocean = oceanRedBlue();
    assertTrue(ocean[1] > ocean[0] + 20 && RenderSystem.DRAWS.stream().anyMatch(d -> "Torlerio torlerio_ocean".equals(d.texture())));
    SEA_OF_CLOUDS.set(true);
    repaint();
    double[] clouds = oceanRedBlue();
    assertTrue(clouds[1] < clouds[0] + 10 && clouds[0] > 180, Arrays.toString(clouds));
    INFINITE_OCEAN.set(false);
    SEA_OF_CLOUDS.set(false);
    EXTEND_DOWN.set(true);
    repaint();
    assertTrue(pixels("ocean").anyMatch(p -> p >>> 24 < 255));
    EXTEND_DOWN.set(false);
  }

  @Test
  void aNewResolutionRepaintsTheSkylineFiner() {
    RESOLUTION.set(2);
    assertTrue(host.tickUntil(() -> textures().anyMatch(t -> t.width == 2048 && t.uploads > 0), 400));
    RESOLUTION.set(1);
  }
}
