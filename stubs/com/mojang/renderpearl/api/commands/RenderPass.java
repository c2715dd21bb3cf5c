// Stand-in for renderpearl's RenderPass (com.mojang.renderpearl.api.commands): checks bindings, logs each draw.
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.BindGroupLayout;
import com.mojang.renderpearl.api.pipeline.CompiledRenderPipeline;
import com.mojang.renderpearl.api.pipeline.IndexType;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.util.HashMap;
import java.util.Map;

public class RenderPass implements AutoCloseable {
    private final Map<String, Object> bindings = new HashMap<>();
    private CompiledRenderPipeline pipeline;
    private GpuBufferSlice vertices;
    private GpuBuffer indices;
    private IndexType indexType;
    private boolean closed;

    public void setPipeline(CompiledRenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void setUniform(String name, GpuBufferSlice slice) {
        bindings.put(name, slice);
    }

    public void setUniform(String name, GpuTextureView texture, GpuSampler sampler) {
        bindings.put(name, texture);
    }

    public void setVertexBuffer(int slot, GpuBufferSlice slice) {
        vertices = slice;
    }

    public void setIndexBuffer(GpuBuffer buffer, IndexType type) {
        indices = buffer;
        indexType = type;
    }

    public void drawIndexed(int indexCount, int instanceCount, int firstIndex, int baseVertex, int firstInstance) {
        if (closed || pipeline == null) throw new IllegalStateException("No open pass with a pipeline");
        var info = pipeline.info();
        for (BindGroupLayout layout : info.layouts()) {
            Object bound = bindings.get(layout.name());
            boolean gone = bound instanceof GpuTextureView v ? v.closed : bound instanceof GpuBufferSlice s && s.buffer().closed;
            if (bound == null || gone || layout.texture() != bound instanceof GpuTextureView) {
                throw new IllegalStateException(info.location() + ": " + layout.name() + " is not bound or closed");
            }
        }
        if (vertices == null || vertices.buffer().closed) throw new IllegalStateException("No usable vertex buffer");
        if (indices == null || indices.closed || indices.size / indexType.bytes < firstIndex + indexCount) {
            throw new IllegalStateException("No usable index buffer for " + indexCount + " indices");
        }
        var texture = (GpuTextureView) bindings.get("Sampler0");
        var transforms = (GpuBufferSlice) bindings.get("DynamicTransforms");
        float alpha = transforms == null ? 1 : transforms.buffer().data.getFloat(transforms.offset() + 76);
        RenderSystem.DRAWS.add(new RenderSystem.Draw(String.valueOf(info.location()), texture == null ? null : texture.label,
                indexCount, alpha, vertices.length()));
    }

    @Override
    public void close() {
        closed = true;
    }
}
