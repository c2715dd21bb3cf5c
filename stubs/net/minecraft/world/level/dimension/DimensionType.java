// Stand-in for Minecraft's DimensionType: sky light, ceiling and sky kind.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, Skybox skybox) {
    public enum Skybox { NONE, OVERWORLD, END }
}
