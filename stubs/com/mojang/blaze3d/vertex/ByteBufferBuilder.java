// Stand-in for Minecraft's ByteBufferBuilder (com.mojang.blaze3d.vertex): the bytes a BufferBuilder fills.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferBuilder implements AutoCloseable {
    final ByteBuffer buffer;

    private ByteBufferBuilder(int capacity) {
        buffer = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static ByteBufferBuilder exactlySized(int bytes) {
        return new ByteBufferBuilder(bytes);
    }

    @Override
    public void close() {}
}
