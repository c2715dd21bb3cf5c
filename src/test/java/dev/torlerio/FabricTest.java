package dev.torlerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torlerio.example.FabricHost;
import dev.torlerio.example.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.components.Button;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

class FabricTest extends LoaderJobs {
    @Override
    Host.Loader loader() {
        return new FabricHost();
    }

    @Override
    void beforeStart(Path config) throws Exception {
        Files.writeString(config.resolve("torlerio-client.toml"), "opacity = 0.5\nlayers = 99\n");
    }

    /** J5: the edited value is loaded (the out-of-range one is not) and both files are complete. */
    @Test
    @Order(3)
    void settingsFilesAreLoadedAtStartAndWrittenComplete() throws Exception {
        assertEquals(0.5, SkylineConfig.OPACITY.get());
        String client = Files.readString(config.resolve("torlerio-client.toml"));
        String common = Files.readString(config.resolve("torlerio-common.toml"));
        for (var option : SkylineConfig.ALL) {
            assertTrue((option.side == dev.torlerio.config.Option.Side.CLIENT ? client : common).contains(option.key + " = "), option.key);
        }
    }

    /** J6: the ModMenu screen lists every option; a change applies at once and is saved on close. */
    @Test
    @Order(4)
    void settingsScreenListsEveryOptionAndSavesOnClose() throws Exception {
        var screen = host.loader.settingsScreen(host.client, null);
        host.client.setScreen(screen);
        assertListsEveryOption(screen);
        var drawn = host.loader.draw(screen);
        Host.widget(screen, drawn, "Realistic snow").onClick();
        assertFalse(SkylineConfig.REALISTIC_SNOW.get());
        ((Button) screen.widgets.get(screen.widgets.size() - 1)).onClick();
        assertTrue(Files.readString(config.resolve("torlerio-client.toml")).contains("realisticSnow = false"));
    }
}
