package dev.torlerio;

import java.nio.file.Files;

import dev.torlerio.example.*;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

class FabricTest extends LoaderJobs {
  Host.Loader loader() { return new FabricHost(); }

  void beforeStart() throws Exception { Files.writeString(config.resolve("torlerio-client.toml"), "opacity = 0.5\nlayers = 99\n"); }

  @Test
  @Order(3)
  void settingsLoadAtStartAndTheModMenuScreenAppliesAndSaves() throws Exception {
    assertEquals(0.5, SkylineConfig.OPACITY.get());
    clickAndSave("Realistic snow", "realisticSnow = false");
    assertFalse(SkylineConfig.REALISTIC_SNOW.get());
  }
}
