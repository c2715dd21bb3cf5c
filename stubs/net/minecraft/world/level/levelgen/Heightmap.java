// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
  public enum Types { WORLD_SURFACE_WG }
}
