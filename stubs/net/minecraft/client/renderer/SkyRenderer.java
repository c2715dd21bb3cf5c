// Stand-in for Minecraft's SkyRenderer (net.minecraft.client.renderer): draws the sky disc through the render system.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.Optional;
import java.util.OptionalDouble;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.resources.Identifier;
import org.joml.Vector4f;

public class SkyRenderer {
    static final RenderPipeline SKY = RenderPipelines.register(RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
            .withBindGroupLayout(BindGroupLayouts.PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
            .withLocation(Identifier.parse("minecraft:pipeline/sky"))
            .withVertexShader("core/sky")
            .withFragmentShader("core/sky")
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .build());
    private static final int SEGMENTS = 16;
    private final GpuBuffer disc;
    private final int indexCount;

    /** A fan of triangles 16 blocks above the eye, 512 blocks across. */
    public SkyRenderer() {
        try (var bytes = ByteBufferBuilder.exactlySized(SEGMENTS * 3 * DefaultVertexFormat.POSITION.getVertexSize())) {
            var builder = new BufferBuilder(bytes, PrimitiveTopology.TRIANGLES, DefaultVertexFormat.POSITION);
            for (int i = 0; i < SEGMENTS; i++) {
                double a = i * 2 * Math.PI / SEGMENTS, b = (i + 1) * 2 * Math.PI / SEGMENTS;
                builder.addVertex(0, 16, 0);
                builder.addVertex((float) (512 * Math.cos(a)), 16, (float) (512 * Math.sin(a)));
                builder.addVertex((float) (512 * Math.cos(b)), 16, (float) (512 * Math.sin(b)));
            }
            try (var mesh = builder.buildOrThrow()) {
                disc = RenderSystem.getDevice().createBuffer(() -> "Sky disc", 32, mesh.vertexBuffer());
                indexCount = mesh.drawState().indexCount();
            }
        }
    }

    public void render(GpuBufferSlice skyFog, SkyRenderState state) {
        try (var pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Sky", null, Optional.empty(),
                null, OptionalDouble.empty())) {
            RenderSystem.bindDefaultUniforms(pass);
            pass.setPipeline(RenderSystem.getCompiledPipeline(SKY));
            pass.setUniform("Fog", skyFog);
            pass.setUniform("DynamicTransforms", RenderSystem.getDynamicUniforms().writeTransform(
                    RenderSystem.getModelViewMatrixCopy(), new Vector4f(1, 1, 1, 1)));
            pass.setVertexBuffer(0, disc.slice());
            var indices = RenderSystem.getSequentialBuffer(PrimitiveTopology.TRIANGLES);
            pass.setIndexBuffer(indices.getBuffer(indexCount), indices.type());
            pass.drawIndexed(indexCount, 1, 0, 0, 0);
        }
    }
}
