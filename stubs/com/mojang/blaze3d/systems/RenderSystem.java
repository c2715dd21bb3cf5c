// Stand-in for Minecraft.
package com.mojang.blaze3d.systems;

import java.util.*;

import com.mojang.renderpearl.api.commands.RenderPass.Device;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import org.joml.Matrix4f;

public class RenderSystem {
  public record Draw(String pipeline, String texture, int indexCount, float alpha) {}
  /**
   * Holds draws recorded by the stub RenderPass; Minecraft's RenderSystem has no such list.
   */
  public static final List<Draw> DRAWS = new ArrayList<>();
  public static Device getDevice() { return new Device(); }
  public static Device getDynamicUniforms() { return new Device(); }
  public static Device getSamplerCache() { return new Device(); }
  public static Device getSequentialBuffer(Object topology) { return new Device(); }
  public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) { return pipeline; }
  public static Matrix4f getModelViewMatrixCopy() { return new Matrix4f(); }
  public static void bindDefaultUniforms(Object pass) {}
}
