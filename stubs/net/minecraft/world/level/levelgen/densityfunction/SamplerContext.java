// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.densityfunction;

public record SamplerContext() {
  public static SamplerContext builder() { return new SamplerContext(); }
  public SamplerContext enableCaches() { return this; }
  public SamplerContext build() { return this; }
}
