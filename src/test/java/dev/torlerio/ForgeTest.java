/*
 * Runs the shared loader tests on the Forge host; directions = 128, seeded in the common file,
 * must already be in force, and the settings screen must list every option.
 */
package dev.torlerio;

import java.nio.file.Files;

import dev.torlerio.example.*;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

class ForgeTest extends LoaderJobs {
  Host.Loader loader() { return new ForgeHost(); }

  void beforeStart() throws Exception { Files.writeString(config.resolve("torlerio-common.toml"), "directions = 128\n"); }

  @Test
  @Order(3)
  void settingsLoadAtConstructionAndTheModsListScreenListsThem() throws Exception {
    assertEquals(128, drawn().directions());
    openSettings();
  }
}
