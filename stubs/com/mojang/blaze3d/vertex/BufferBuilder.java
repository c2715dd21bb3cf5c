// Stand-in for Minecraft's BufferBuilder (com.mojang.blaze3d.vertex): writes vertices as little-endian floats.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferBuilder implements VertexConsumer {
    private final ByteBuffer bytes;
    private final PrimitiveTopology topology;
    private final VertexFormat format;
    private final int start;
    private int vertices;

    public BufferBuilder(ByteBufferBuilder bytes, PrimitiveTopology topology, VertexFormat format) {
        this.bytes = bytes.buffer;
        this.topology = topology;
        this.format = format;
        start = this.bytes.position();
    }

    private void checkComplete() {
        if (bytes.position() - start != vertices * format.getVertexSize()) {
            throw new IllegalStateException("Vertex " + (vertices - 1) + " does not match the format");
        }
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        checkComplete();
        vertices++;
        bytes.putFloat(x).putFloat(y).putFloat(z);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        bytes.putFloat(u).putFloat(v);
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        checkComplete();
        var data = bytes.slice(start, bytes.position() - start).order(ByteOrder.LITTLE_ENDIAN);
        return new MeshData(data, new MeshData.DrawState(format, vertices, topology.indexCount(vertices), topology));
    }
}
