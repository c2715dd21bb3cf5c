// Stand-in for Minecraft's ChunkGenerator: a generator without a noise router, given its surface heights.
package net.minecraft.world.level.chunk;

import java.util.function.IntBinaryOperator;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final int seaLevel;
    /** (x, z) to the first free Y above the ground. */
    private final IntBinaryOperator surface;

    public ChunkGenerator(BiomeSource biomeSource, int seaLevel, IntBinaryOperator surface) {
        this.biomeSource = biomeSource;
        this.seaLevel = seaLevel;
        this.surface = surface;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public int getSeaLevel() {
        return seaLevel;
    }

    public int getBaseHeight(int x, int z, Heightmap.Types type, Level level, RandomState random) {
        return surface.applyAsInt(x, z);
    }
}
