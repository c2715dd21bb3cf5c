// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

public record NoiseRouter(DensityFunction finalDensity, DensityFunction depth) {
  public interface DensityFunction {
    double compute(int x, int y, int z);
  }
}
