// Stand-in for Minecraft.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
  public RenderTarget(int width, int height) {}
  public Object getColorTextureView() { return null; }
  public Object getDepthTextureView() { return null; }
}
