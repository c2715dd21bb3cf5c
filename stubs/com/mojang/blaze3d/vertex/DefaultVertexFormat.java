// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
  public static final DefaultVertexFormat POSITION_TEX = new DefaultVertexFormat();
  public int getVertexSize() { return 20; }
}
