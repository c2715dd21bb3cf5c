// Stand-in for Minecraft's RenderSystem (com.mojang.blaze3d.systems): the device, default uniforms and the draw log.
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.pipeline.CompiledRenderPipeline;
import com.mojang.renderpearl.api.pipeline.IndexType;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.DynamicUniforms;
import org.joml.Matrix4f;

public final class RenderSystem {
    /** One drawIndexed call: pipeline location, Sampler0 label (null if none), alpha from DynamicTransforms. */
    public record Draw(String pipeline, String texture, int indexCount, float alpha, int vertexBytes) {}

    /** Every draw made, in order (host-facing). */
    public static final List<Draw> DRAWS = new ArrayList<>();
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final DynamicUniforms DYNAMIC_UNIFORMS = new DynamicUniforms();
    private static final SamplerCache SAMPLERS = new SamplerCache();
    private static final Map<PrimitiveTopology, AutoStorageIndexBuffer> SEQUENTIAL = new EnumMap<>(PrimitiveTopology.class);
    private static final GpuBuffer PROJECTION = DEVICE.createBuffer(() -> "Projection", 128, ByteBuffer.allocate(64));
    private static final GpuBuffer GLOBALS = DEVICE.createBuffer(() -> "Globals", 128, ByteBuffer.allocate(16));

    private RenderSystem() {}

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static void bindDefaultUniforms(RenderPass pass) {
        pass.setUniform("Projection", PROJECTION.slice());
        pass.setUniform("Globals", GLOBALS.slice());
    }

    public static CompiledRenderPipeline getCompiledPipeline(RenderPipeline pipeline) {
        return new CompiledRenderPipeline(pipeline);
    }

    public static DynamicUniforms getDynamicUniforms() {
        return DYNAMIC_UNIFORMS;
    }

    public static Matrix4f getModelViewMatrixCopy() {
        return new Matrix4f();
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) {
        return SEQUENTIAL.computeIfAbsent(topology, AutoStorageIndexBuffer::new);
    }

    /** Index buffer for sequential vertices, grown on demand; quads become two triangles each. */
    public static final class AutoStorageIndexBuffer {
        private static final int[] QUAD = {0, 1, 2, 2, 3, 0};
        private final PrimitiveTopology topology;
        private GpuBuffer buffer;

        AutoStorageIndexBuffer(PrimitiveTopology topology) {
            this.topology = topology;
        }

        public GpuBuffer getBuffer(int indexCount) {
            if (buffer == null || buffer.size < indexCount * 4) {
                var indices = ByteBuffer.allocate(indexCount * 4).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < indexCount; i++) {
                    indices.putInt(topology == PrimitiveTopology.QUADS ? i / 6 * 4 + QUAD[i % 6] : i);
                }
                if (buffer != null) buffer.close();
                buffer = DEVICE.createBuffer(() -> "Auto storage index buffer", 64, indices.flip());
            }
            return buffer;
        }

        public IndexType type() {
            return IndexType.INT;
        }
    }
}
