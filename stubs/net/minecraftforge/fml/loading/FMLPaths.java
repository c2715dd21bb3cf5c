// Stand-in for Forge.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
  CONFIGDIR;
  /**
   * Null until assigned here; Forge resolves it under the game directory.
   */
  public Path path;
  public Path get() { return path; }
}
