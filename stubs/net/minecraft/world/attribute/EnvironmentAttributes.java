// Stand-in for Minecraft.
package net.minecraft.world.attribute;

public final class EnvironmentAttributes {
  public static final Attribute<Float> SKY_LIGHT_FACTOR = new Attribute<>(1.0F);
  public static final Attribute<Float> SUN_ANGLE = new Attribute<>(0.0F);
  public record Attribute<T>(T defaultValue) {}
}
