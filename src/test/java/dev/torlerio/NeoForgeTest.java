package dev.torlerio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.torlerio.config.Option;
import dev.torlerio.example.Host;
import dev.torlerio.example.NeoForgeHost;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

class NeoForgeTest extends LoaderJobs {
    @Override
    Host.Loader loader() {
        return new NeoForgeHost();
    }

    @Override
    @SuppressWarnings("unchecked")
    <T> void setOption(Option<T> option, T value) {
        var spec = (ModConfigSpec) ((NeoForgeHost) host.loader).container.configs.get(ModConfig.Type.valueOf(option.side.name()));
        ((ModConfigSpec.ConfigValue<T>) spec.values.stream().filter(v -> v.key().equals(option.key)).findFirst().orElseThrow()).set(value);
    }

    /** J5 and J6: a spec per side holds every option, bound so a change in NeoForge's screen is what the mod reads. */
    @Test
    @Order(3)
    void specsBindEveryOptionAndTheConfigurationScreenChangesThem() {
        var container = ((NeoForgeHost) host.loader).container;
        var client = (ModConfigSpec) container.configs.get(ModConfig.Type.CLIENT);
        var common = (ModConfigSpec) container.configs.get(ModConfig.Type.COMMON);
        assertEquals(SkylineConfig.ALL.size(), client.values.size() + common.values.size());
        var screen = host.loader.settingsScreen(host.client, null);
        host.client.setScreen(screen);
        assertListsEveryOption(screen);
        Host.widget(screen, host.loader.draw(screen), "Colour mode").onClick();
        assertEquals(SkylineConfig.ColourMode.GREY, SkylineConfig.COLOUR_MODE.get());
        assertEquals(SkylineConfig.ColourMode.GREY, client.values.stream()
                .filter(v -> v.key().equals("colourMode")).findFirst().orElseThrow().get());
    }
}
