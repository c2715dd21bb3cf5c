// Stand-in for Minecraft's Level: a dimension's key, type and height range.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.DimensionType;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final int minY;
    private final int maxY;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, int minY, int maxY) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.minY = minY;
        this.maxY = maxY;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.parse("dimension")), Identifier.parse(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }
}
