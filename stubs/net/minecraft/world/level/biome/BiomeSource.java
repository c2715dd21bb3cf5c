// Stand-in for Minecraft's BiomeSource: hands out the world's biome resolver.
package net.minecraft.world.level.biome;

import net.minecraft.world.level.levelgen.RandomState;

public class BiomeSource {
    private final BiomeResolver resolver;

    public BiomeSource(BiomeResolver resolver) {
        this.resolver = resolver;
    }

    public BiomeResolver createUncachedResolver(RandomState random) {
        return resolver;
    }
}
