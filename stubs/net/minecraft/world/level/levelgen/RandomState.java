// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;

public record RandomState(long seed) {
  public DensitySampler getSampler(NoiseRouter.DensityFunction function) { return new DensitySampler(function); }
}
