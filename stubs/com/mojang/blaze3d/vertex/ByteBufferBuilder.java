// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
  /**
   * Ignores the size; Minecraft allocates that many bytes.
   */
  public static ByteBufferBuilder exactlySized(int bytes) { return new ByteBufferBuilder(); }
  public void close() {}
}
