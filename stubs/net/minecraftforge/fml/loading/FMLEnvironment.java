// Stand-in for Forge.
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
  /**
   * A mutable field preset to CLIENT; Forge sets it from the side it launched on.
   */
  public static Dist dist = Dist.CLIENT;
  public enum Dist {
    CLIENT;
    public boolean isClient() { return this == CLIENT; }
  }
}
