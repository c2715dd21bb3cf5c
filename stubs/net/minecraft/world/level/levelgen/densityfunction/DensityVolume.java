// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.densityfunction;

public record DensityVolume(int sizeX, int sizeY, int sizeZ, int originX, int originY, int originZ, int stepX, int stepY, int stepZ) {
  public int indexUnchecked(int x, int y, int z) { return (y * sizeZ + z) * sizeX + x; }
  public int blockY(int y) { return originY + y * stepY; }
}
