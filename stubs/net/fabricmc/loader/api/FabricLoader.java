// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public class FabricLoader {
  private static final FabricLoader INSTANCE = new FabricLoader();
  public Path configDir;
  public static FabricLoader getInstance() { return INSTANCE; }
  /**
   * Gives null until configDir is assigned, while Fabric Loader returns the game's config folder.
   */
  public Path getConfigDir() { return configDir; }
}
