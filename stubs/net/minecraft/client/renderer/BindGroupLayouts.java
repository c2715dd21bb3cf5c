// Stand-in for Minecraft.
package net.minecraft.client.renderer;

public class BindGroupLayouts {
  public static final String PROJECTION = "Projection", DYNAMIC_TRANSFORMS = "DynamicTransforms", SAMPLER0 = "Sampler0";
}
