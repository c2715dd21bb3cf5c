// Stand-in for Minecraft's NoiseBasedChunkGenerator: terrain from its noise router's final density.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, int seaLevel, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource, seaLevel, null);
        this.settings = settings;
    }

    public Holder<NoiseGeneratorSettings> generatorSettings() {
        return settings;
    }

    /** The first free Y above the topmost solid (positive density) block. */
    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, Level level, RandomState random) {
        DensitySampler density = random.getSampler(settings.value().noiseRouter().finalDensity());
        for (int y = level.getMaxY(); y >= level.getMinY(); y--) {
            if (density.sampleValue(null, x, y, z) > 0.0) return y + 1;
        }
        return level.getMinY();
    }
}
