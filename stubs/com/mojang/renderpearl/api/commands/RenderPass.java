// Stand-in for renderpearl.
package com.mojang.renderpearl.api.commands;

import java.util.function.Supplier;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.*;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import net.minecraft.client.renderer.texture.DynamicTexture;
import org.joml.Vector4f;

public class RenderPass {
  private String pipeline, texture;
  private float alpha;
  public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline.location().toString(); }
  public void setUniform(String name, GpuBufferSlice slice) { alpha = slice.color().w(); }
  public void setUniform(String name, DynamicTexture texture, GpuSampler sampler) { this.texture = texture.label; }
  public void setVertexBuffer(int slot, GpuBufferSlice slice) {}
  public void setIndexBuffer(GpuBuffer buffer, Object type) {}
  public void drawIndexed(int indexCount, int instanceCount, int firstIndex, int baseVertex, int firstInstance) {
    RenderSystem.DRAWS.add(new RenderSystem.Draw(pipeline, texture, indexCount, alpha));
  }
  public void close() {}
  public static class Device {
    public GpuBuffer createBuffer(Supplier<String> label, int usage, Object data) { return new GpuBuffer(); }
    public GpuBuffer getBuffer(int indexCount) { return new GpuBuffer(); }
    public Object type() { return null; }
    public GpuBufferSlice writeTransform(Object modelView, Vector4f color) { return new GpuBufferSlice(color); }
    public GpuSampler getSampler(Object u, Object v, Object min, Object mag, boolean mipmaps) { return new GpuSampler(); }
    public Device createCommandEncoder() { return this; }
    public RenderPass createRenderPass(Supplier<String> label, Object color, Object clearColor, Object depth, Object clearDepth) {
      return new RenderPass();
    }
  }
}
