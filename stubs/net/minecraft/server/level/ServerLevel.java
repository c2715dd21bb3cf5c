// Stand-in for Minecraft's ServerLevel: a dimension on the server with its generator and clock.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource;
    public long gameTime;

    public ServerLevel(ResourceKey<Level> dimension, DimensionType type, int minY, int maxY, ChunkGenerator generator, RandomState random) {
        super(dimension, type, minY, maxY);
        this.chunkSource = new ServerChunkCache(generator, random);
    }

    public long getGameTime() {
        return gameTime;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
