// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
  private final Holder<Settings> settings;
  public NoiseBasedChunkGenerator(BiomeSource biomes, int seaLevel, NoiseRouter router) {
    super(biomes, seaLevel, null);
    settings = new Holder.Reference<>(null, new Settings(router), Set.of());
  }
  public Holder<Settings> generatorSettings() { return settings; }
  @Override
  public int getBaseHeight(int x, int z, Heightmap.Types type, Level level, RandomState random) {
    DensitySampler density = random.getSampler(settings.value().noiseRouter().finalDensity());
    for (int y = level.getMaxY(); y >= level.getMinY(); y--) {
      if (density.sampleValue(null, x, y, z) > 0) return y + 1;
    }
    return level.getMinY();
  }
  public record Settings(NoiseRouter noiseRouter) {}
}
