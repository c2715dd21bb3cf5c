// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import java.util.function.IntBinaryOperator;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.levelgen.*;

public class ChunkGenerator {
  private final BiomeSource biomes;
  private final int seaLevel;
  private final IntBinaryOperator surface;
  public ChunkGenerator(BiomeSource biomes, int seaLevel, IntBinaryOperator surface) {
    this.biomes = biomes;
    this.seaLevel = seaLevel;
    this.surface = surface;
  }
  public BiomeSource getBiomeSource() { return biomes; }
  public int getSeaLevel() { return seaLevel; }
  /**
   * Ignores type, level and random state and asks the given function; the game's base class leaves
   * this method abstract.
   */
  public int getBaseHeight(int x, int z, Heightmap.Types type, Level level, RandomState random) { return surface.applyAsInt(x, z); }
  public interface BiomeSource {
    BiomeResolver createUncachedResolver(RandomState random);
  }
}
