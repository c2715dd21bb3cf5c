/*
 * Loads a client file with good, out-of-range, malformed, quoted and grouped values, then checks
 * the options and the rewritten file.
 */
package dev.torlerio.config;

import java.nio.file.*;

import dev.torlerio.SkylineConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ConfigFilesTest {
  @Test
  void valuesLoadWithinTheirGroupAndBadOnesKeepTheDefault(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("torlerio-client.toml");
    // Top-level resolution = 2 is ignored because RESOLUTION lives under [experimental], so 3
    // wins; layers 99 and rayleigh maybe fall back to 3 and true.
    Files.writeString(file, "resolution = 2\nopacity = 0.25\nlayers = 99\nrayleigh = maybe\ncolourMode = \"SKY\"\n[experimental]\nresolution = 3\n");
    ConfigFiles.load(dir, Option.Side.CLIENT);
    assertEquals(0.25, SkylineConfig.OPACITY.get());
    assertEquals(SkylineConfig.ColourMode.SKY, SkylineConfig.COLOUR_MODE.get());
    assertEquals(3, SkylineConfig.RESOLUTION.get());
    assertEquals(3, SkylineConfig.LAYERS.get());
    assertTrue(SkylineConfig.RAYLEIGH.get());
    String text = Files.readString(file);
    assertTrue(text.contains("# Draw torlerio.\nenabled = true\n") && text.contains("layers = 3\n") && !text.contains("maybe"));
    assertTrue(text.indexOf("[experimental]") < text.indexOf("infiniteOcean = false"));
  }
}
