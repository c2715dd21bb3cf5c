// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

public class BufferBuilder implements AutoCloseable {
  private int vertices;
  public BufferBuilder(ByteBufferBuilder bytes, PrimitiveTopology topology, DefaultVertexFormat format) {}
  /**
   * Only counts vertices; positions and UVs are dropped, unlike Minecraft.
   */
  public BufferBuilder addVertex(float x, float y, float z) { vertices++; return this; }
  public BufferBuilder setUv(float u, float v) { return this; }
  public BufferBuilder buildOrThrow() { return this; }
  public ByteBuffer vertexBuffer() { return ByteBuffer.allocate(vertices * 20); }
  public BufferBuilder drawState() { return this; }
  public int indexCount() { return vertices / 4 * 6; }
  public void close() {}
}
