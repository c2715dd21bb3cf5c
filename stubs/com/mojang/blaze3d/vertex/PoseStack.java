// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
  public Pose m_85850_() { return new Pose(new Matrix4f()); }
  public record Pose(Matrix4f m_252922_) {}
}
