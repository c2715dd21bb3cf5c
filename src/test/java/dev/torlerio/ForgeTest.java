package dev.torlerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torlerio.example.ForgeHost;
import dev.torlerio.example.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.components.Button;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

class ForgeTest extends LoaderJobs {
    @Override
    Host.Loader loader() {
        return new ForgeHost();
    }

    @Override
    void beforeStart(Path config) throws Exception {
        Files.writeString(config.resolve("torlerio-common.toml"), "directions = 128\n");
    }

    /** J5 and J6: the common file is read at construction; the mods-list screen lists every option and saves on close. */
    @Test
    @Order(3)
    void settingsLoadAtStartAndTheScreenSavesOnClose() throws Exception {
        assertEquals(128, drawnProfile().directions());
        var screen = host.loader.settingsScreen(host.client, null);
        host.client.setScreen(screen);
        assertListsEveryOption(screen);
        var slider = Host.widget(screen, host.loader.draw(screen), "Opacity");
        ((net.minecraft.client.gui.components.AbstractSliderButton) slider).setValue(0.0);
        assertEquals(0.1, SkylineConfig.OPACITY.get(), 1e-9);
        ((Button) screen.widgets.get(screen.widgets.size() - 1)).onClick();
        assertTrue(Files.readString(config.resolve("torlerio-client.toml")).contains("opacity = 0.1"));
        assertTrue(Files.readString(config.resolve("torlerio-common.toml")).contains("directions = 128"));
    }
}
