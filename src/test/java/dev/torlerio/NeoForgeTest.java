/*
 * Runs the shared loader tests on the NeoForge host, where options read through ModConfigSpec
 * values, so setOption writes the spec value because Option.set would no longer show in get.
 */
package dev.torlerio;

import dev.torlerio.config.Option;
import dev.torlerio.example.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NeoForgeTest extends LoaderJobs {
  Host.Loader loader() { return new NeoForgeHost(); }

  /**
   * The option side's name doubles as the ModConfig.Type name, COMMON or CLIENT.
   */
  ModConfigSpec spec(Option.Side side) { return ((NeoForgeHost) host.loader).container.configs.get(ModConfig.Type.valueOf(side.name())); }

  @SuppressWarnings("unchecked")
  <T> ModConfigSpec.ConfigValue<T> value(Option<T> option) {
    // Matches by key alone and throws when the spec has no such value.
    return (ModConfigSpec.ConfigValue<T>) spec(option.side).values.stream().filter(v -> v.key().equals(option.key)).findFirst().orElseThrow();
  }

  <T> void setOption(Option<T> option, T value) { value(option).set(value); }

  @Test
  @Order(3)
  void specsBindEveryOptionAndTheConfigurationScreenChangesThem() {
    assertEquals(SkylineConfig.ALL.size(), spec(Option.Side.CLIENT).values.size() + spec(Option.Side.COMMON).values.size());
    Host.widget(openSettings(), "Colour mode").onClick();
    assertEquals(SkylineConfig.ColourMode.GREY, SkylineConfig.COLOUR_MODE.get());
  }
}
