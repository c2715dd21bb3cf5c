// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerLevel extends Level {
  private final ChunkCache chunks;
  public long gameTime;
  public ServerLevel(ResourceKey<Level> dimension, DimensionType type, int minY, int maxY, ChunkGenerator generator, RandomState random) {
    super(dimension, type, minY, maxY);
    chunks = new ChunkCache(generator, random);
  }
  public long getGameTime() { return gameTime; }
  public ChunkCache getChunkSource() { return chunks; }
  public record ChunkCache(ChunkGenerator getGenerator, RandomState randomState) {}
}
