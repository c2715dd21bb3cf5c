// Stand-in for Minecraft's RandomState: the world seed's samplers for density functions.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;

public record RandomState(long seed) {
    public DensitySampler getSampler(DensityFunction function) {
        return new DensitySampler(function);
    }
}
