// Stand-in for Minecraft's DensityFunction: a value at each block (positive = solid).
package net.minecraft.world.level.levelgen.densityfunction;

@FunctionalInterface
public interface DensityFunction {
    double compute(int x, int y, int z);
}
