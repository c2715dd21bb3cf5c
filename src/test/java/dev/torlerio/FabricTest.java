/*
 * Runs the shared loader tests on the Fabric host after seeding the client file. It adds checks
 * for the settings screen, the fallback on a server without the mod, and a world left without a
 * disconnect.
 */
package dev.torlerio;

import java.nio.file.Files;

import dev.torlerio.example.*;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

class FabricTest extends LoaderJobs {
  Host.Loader loader() { return new FabricHost(); }

  /**
   * layers = 99 is out of range, so LAYERS should start at its default while opacity loads as 0.5.
   */
  void beforeStart() throws Exception { Files.writeString(config.resolve("torlerio-client.toml"), "opacity = 0.5\nlayers = 99\n"); }

  @Test
  @Order(3)
  void settingsLoadAtStartAndTheModMenuScreenAppliesAndSaves() throws Exception {
    assertEquals(0.5, SkylineConfig.OPACITY.get());
    clickAndSave("Realistic snow", "realisticSnow = false");
    assertFalse(SkylineConfig.REALISTIC_SNOW.get());
  }

  @Test
  @Order(10)
  void proceduralRangesOnAServerWithoutTheMod() {
    host.joinVanillaServer(2000, 1000);
    // Five layers carries over from the order 2 test, which set LAYERS to 5.
    assertTrue(host.tickUntil(() -> drawn() != null && drawn().layers() == 5 && layerDraws() == 5, 800));
    assertFalse(drawn().real());
    SkylineConfig.PROCEDURAL_FALLBACK.set(false);
    host.leave();
    host.joinVanillaServer(0, 0);
    host.tick(60);
    assertNull(drawn());
  }

  /** A world left without a disconnect (a proxy's server switch) before any skyline was built. */
  @Test
  @Order(11)
  void theRequestIsSentAgainAfterTheWorldWasLeftBeforeTheFirstSkyline() {
    SkylineConfig.SAMPLING.set(false);
    host.leave();
    host.join(2000, 1000);
    var left = host.player;
    assertTrue(host.tickUntil(() -> left.connection.f_9742_.received > 0, 40));
    // Leaves the world without a disconnect: the server drops the player and the client clears its
    // level and player.
    host.server.getPlayerList().players.remove(left);
    host.loader.playerLeft(left);
    host.client.level = null;
    host.client.player = null;
    host.tick(5);
    host.join(2000, 1000);
    SkylineConfig.SAMPLING.set(true);
    assertTrue(host.tickUntil(() -> drawn() != null && drawn().layers() == 5, 800));
  }
}
