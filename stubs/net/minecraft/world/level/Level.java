// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.resources.*;
import net.minecraft.world.level.dimension.DimensionType;

public abstract class Level {
  public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether");
  private final ResourceKey<Level> dimension;
  private final DimensionType type;
  private final int minY, maxY;
  protected Level(ResourceKey<Level> dimension, DimensionType type, int minY, int maxY) {
    this.dimension = dimension;
    this.type = type;
    this.minY = minY;
    this.maxY = maxY;
  }
  private static ResourceKey<Level> key(String name) { return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.parse("dimension")), Identifier.parse(name)); }
  public ResourceKey<Level> dimension() { return dimension; }
  public DimensionType dimensionType() { return type; }
  public int getMinY() { return minY; }
  public int getMaxY() { return maxY; }
}
