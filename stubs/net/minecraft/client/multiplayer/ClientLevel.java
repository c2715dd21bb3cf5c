// Stand-in for Minecraft's ClientLevel: the client's view of a dimension, its biomes and registries.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    private final RegistryAccess registries;
    private final BiomeResolver biomes;

    public ClientLevel(ResourceKey<Level> dimension, DimensionType type, int minY, int maxY, RegistryAccess registries, BiomeResolver biomes) {
        super(dimension, type, minY, maxY);
        this.registries = registries;
        this.biomes = biomes;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getNoiseBiome(QuartPos.fromBlock(pos.x()), QuartPos.fromBlock(pos.y()), QuartPos.fromBlock(pos.z()));
    }

    public RegistryAccess registryAccess() {
        return registries;
    }
}
