// Stand-in for renderpearl's GpuBuffer (com.mojang.renderpearl.api.buffers): a copy of the uploaded bytes.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
    public final String label;
    public final int usage, size;
    /** The buffer contents, little-endian. */
    public final ByteBuffer data;
    public boolean closed;

    public GpuBuffer(String label, int usage, ByteBuffer data) {
        this.label = label;
        this.usage = usage;
        this.data = data;
        size = data.capacity();
    }

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0, size);
    }

    @Override
    public void close() {
        closed = true;
    }
}
