// Stand-in for renderpearl.
package com.mojang.renderpearl.api.buffers;

public class GpuBuffer {
  public GpuBufferSlice slice() { return null; }
  public void close() {}
}
