// Stand-in for NeoForge.
package net.neoforged.fml;

import java.util.*;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
  public final String modId;
  public final Map<ModConfig.Type, ModConfigSpec> configs = new HashMap<>();
  private final Map<Class<?>, Object> extensions = new HashMap<>();
  public ModContainer(String modId) { this.modId = modId; }
  public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }
  public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }
  public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.ofNullable(point.cast(extensions.get(point))); }
}
