// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.densityfunction;

import net.minecraft.world.level.levelgen.NoiseRouter.DensityFunction;

public record DensitySampler(DensityFunction function) {
  public double sampleValue(SamplerContext context, int x, int y, int z) { return function.compute(x, y, z); }
  public DensitySampler bind(SamplerContext context) { return this; }
  public Values sampleVolume(DensityVolume v) {
    double[] values = new double[v.sizeX() * v.sizeY() * v.sizeZ()];
    for (int x = 0; x < v.sizeX(); x++) {
      for (int y = 0; y < v.sizeY(); y++) {
        for (int z = 0; z < v.sizeZ(); z++) {
          values[v.indexUnchecked(x, y, z)] = function.compute(v.originX() + x * v.stepX(), v.blockY(y), v.originZ() + z * v.stepZ());
        }
      }
    }
    return new Values(values);
  }
  public record Values(double[] values) implements AutoCloseable {
    public double get(int index) { return values[index]; }
    public void close() {}
  }
}
