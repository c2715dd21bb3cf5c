// Stand-in for Minecraft.
package net.minecraft.network;

import io.netty.buffer.*;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
  public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }
  public FriendlyByteBuf(byte[] bytes) { super(UnpooledByteBufAllocator.DEFAULT, bytes, Integer.MAX_VALUE); }
}
