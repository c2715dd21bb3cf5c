/*
 * Checks McTerrain.of: height is the top solid block below the Host's ground surface and never
 * under sea level, biomes are looked up, and generators without a noise router fall back to the
 * world-surface heightmap.
 */
package dev.torlerio.mc;

import dev.torlerio.example.Host;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class McTerrainTest {
  private final Host host = new Host(null, null);

  @Test
  void heightIsTheTopmostSolidFinalDensityAndNeverBelowSeaLevel() {
    var terrain = McTerrain.of(host.overworld);
    for (int[] xz : new int[][] {{2200, -100}, {0, 1600}, {-1700, -2100}, {300, 600}, {0, 0}}) {
      // A ground of 150.3 gives ceil 151 minus 1, which is 150; anything lower than SEA_LEVEL is
      // raised to it.
      int expected = Math.max((int) Math.ceil(Host.ground(xz[0], xz[1])) - 1, Host.SEA_LEVEL);
      assertEquals(expected, terrain.height(xz[0], xz[1]), "at " + xz[0] + ", " + xz[1]);
    }
    assertEquals("minecraft:snowy_slopes", terrain.biome(2200, 250, -100));
    assertEquals("minecraft:ocean", terrain.biome(0, 63, 0));
  }

  @Test
  void generatorsWithoutANoiseRouterUseTheWorldSurfaceHeightmap() {
    var level = new ServerLevel(Level.OVERWORLD, host.overworld.dimensionType(), -64, 320,
        new ChunkGenerator(random -> host.biomeAt, 63, (x, z) -> x < 0 ? 40 : 150), new RandomState(1));
    var terrain = McTerrain.of(level);
    // The heightmap gives 150 and 40; these come back as 149, one below, and 63, raised to the
    // generator's sea level.
    assertEquals(149, terrain.height(10, 0));
    assertEquals(63, terrain.height(-10, 0));
  }
}
