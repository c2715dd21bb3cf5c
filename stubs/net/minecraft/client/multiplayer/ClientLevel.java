// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
  private final RegistryAccess registries;
  private final BiomeResolver biomes;
  public ClientLevel(ResourceKey<Level> dimension, DimensionType type, RegistryAccess registries, BiomeResolver biomes) {
    super(dimension, type, -64, 320);
    this.registries = registries;
    this.biomes = biomes;
  }
  /**
   * Reads the biome straight at the block's quarter position, without the offset sampling that
   * Minecraft's BiomeManager applies.
   */
  public Holder<Biome> getBiome(BlockPos pos) { return biomes.getNoiseBiome(QuartPos.fromBlock(pos.x()), QuartPos.fromBlock(pos.y()), QuartPos.fromBlock(pos.z())); }
  public RegistryAccess registryAccess() { return registries; }
}
