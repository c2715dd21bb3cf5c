// Stand-in for renderpearl.
package com.mojang.renderpearl.api.buffers;

import org.joml.Vector4f;

public record GpuBufferSlice(Vector4f color) {}
