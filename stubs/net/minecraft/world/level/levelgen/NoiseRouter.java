// Stand-in for Minecraft's NoiseRouter: the density functions the mod samples.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;

public record NoiseRouter(DensityFunction finalDensity, DensityFunction depth) {}
