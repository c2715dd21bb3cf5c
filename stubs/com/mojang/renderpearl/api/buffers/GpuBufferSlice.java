// Stand-in for renderpearl's GpuBufferSlice (com.mojang.renderpearl.api.buffers): a byte range of a buffer.
package com.mojang.renderpearl.api.buffers;

public record GpuBufferSlice(GpuBuffer buffer, int offset, int length) {}
