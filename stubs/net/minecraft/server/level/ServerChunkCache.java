// Stand-in for Minecraft's ServerChunkCache: the level's generator and random state.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final RandomState random;

    public ServerChunkCache(ChunkGenerator generator, RandomState random) {
        this.generator = generator;
        this.random = random;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        return random;
    }
}
