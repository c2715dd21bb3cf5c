package dev.torlerio.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torlerio.SkylineConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFilesTest {
    @Test
    void aFirstLoadWritesEveryOptionOfThatSideUnderItsComment(@TempDir Path dir) throws Exception {
        ConfigFiles.load(dir, Option.Side.CLIENT);
        String text = Files.readString(dir.resolve("torlerio-client.toml"));
        for (Option<?> option : SkylineConfig.ALL) {
            assertEquals(option.side == Option.Side.CLIENT, text.contains("\n" + option.key + " = "), option.key);
        }
        assertTrue(text.contains("# Draw torlerio.\nenabled = true\n"));
        assertTrue(text.contains("colourMode = \"BIOME\""));
        assertTrue(text.indexOf("[experimental]") < text.indexOf("infiniteOcean = false"));
    }

    @Test
    void valuesLoadWithinTheirGroupAndBadOnesKeepTheDefault(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("torlerio-client.toml"), "resolution = 2\nopacity = 0.25\nlayers = 99\n"
                + "rayleigh = maybe\ncolourMode = \"SKY\"\n[experimental]\nresolution = 3\n");
        ConfigFiles.load(dir, Option.Side.CLIENT);
        assertEquals(0.25, SkylineConfig.OPACITY.get());
        assertEquals(SkylineConfig.ColourMode.SKY, SkylineConfig.COLOUR_MODE.get());
        assertEquals(3, SkylineConfig.RESOLUTION.get());
        assertEquals(3, SkylineConfig.LAYERS.get());
        assertTrue(SkylineConfig.RAYLEIGH.get());
        String text = Files.readString(dir.resolve("torlerio-client.toml"));
        assertTrue(text.contains("layers = 3\n") && text.contains("opacity = 0.25\n"));
        assertFalse(text.contains("maybe"));
    }
}
