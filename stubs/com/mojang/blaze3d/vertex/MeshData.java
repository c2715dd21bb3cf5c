// Stand-in for Minecraft's MeshData (com.mojang.blaze3d.vertex): built vertex bytes and how to draw them.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.nio.ByteBuffer;

public record MeshData(ByteBuffer vertexBuffer, DrawState drawState) implements AutoCloseable {
    public record DrawState(VertexFormat format, int vertexCount, int indexCount, PrimitiveTopology topology) {}

    @Override
    public void close() {}
}
