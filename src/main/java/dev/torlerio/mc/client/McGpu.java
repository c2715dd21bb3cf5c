/*
 * Implements the skyline GPU backend on the game renderer: textures are dynamic textures
 * registered under unique ids, meshes are vertex buffers of quads, and drawing happens in one
 * render pass. Calls go begin, any number of draw, then end; draw does nothing without an open
 * pass.
 */
package dev.torlerio.mc.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.AddressMode;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;

import dev.torlerio.client.Gpu;

import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector4f;
import org.lwjgl.system.MemoryUtil;

/**
 * The Mojang-mapped binding of {@link Gpu}: the registered pipeline with its shaders, dynamic textures
 * and per-draw dynamic transforms carrying the alpha.
 */
final class McGpu implements Gpu {
    /**
     * Holds width by height pixels; write changes only the native image in memory, so upload must
     * follow before the GPU sees the new pixels.
     */
    private record McTexture(DynamicTexture texture, Identifier id, int width, int height) implements Texture {
        @Override
        public void write(int[] abgr) {
            var image = texture.getPixels();
            if (image == null) {
                return; // No pixel buffer to write into.
            }
            // The native pixel memory is viewed as one int per pixel and overwritten from the
            // start of abgr; an array shorter than width * height makes put throw.
            MemoryUtil.memIntBuffer(image.getPointer(), width * height).put(abgr, 0, width * height);
        }

        @Override
        public void upload() {
            texture.upload();
        }

        @Override
        public void close() {
            // Releases the texture through the manager by the id it was registered under.
            Minecraft.getInstance().getTextureManager().release(id);
        }
    }

    /**
     * indexCount comes from the built mesh data and is reused for every draw of this mesh.
     */
    private record McMesh(GpuBuffer buffer, int indexCount) implements Mesh {
        @Override
        public void close() {
            buffer.close();
        }
    }

    /** Position and texture coordinate per vertex, no vertex colors. */
    static final RenderPipeline PIPELINE = RenderPipelines.register(RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
            .withBindGroupLayout(BindGroupLayouts.PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
            .withLocation(Identifier.parse("torlerio:pipeline/skyline"))
            .withVertexShader("core/position_tex")
            .withFragmentShader("core/position_tex")
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withCull(false)
            .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .build());

    /**
     * Makes each registered id unique, so textures sharing a name don't collide: name sky gives
     * torlerio:dynamic/sky_0, then sky_1.
     */
    private static int counter;

    /**
     * pass is open only between begin and end; sampler is fetched on the first draw and kept
     * afterwards.
     */
    private @Nullable RenderPass pass;
    private @Nullable GpuSampler sampler;

    @Override
    public Texture texture(String name, int width, int height) {
        var texture = new DynamicTexture(() -> "Torlerio " + name, new NativeImage(width, height, true));
        var id = Identifier.parse("torlerio:dynamic/" + name + "_" + (counter++));
        Minecraft.getInstance().getTextureManager().register(id, texture);
        return new McTexture(texture, id, width, height);
    }

    @Override
    public Mesh mesh(float[] v) {
        // Input is five floats per vertex (x, y, z, u, v) with four vertices per quad, e.g. 40
        // floats make 8 vertices, two quads.
        int vertices = v.length / 5;
        try (var bytes = ByteBufferBuilder.exactlySized(vertices * DefaultVertexFormat.POSITION_TEX.getVertexSize())) {
            var builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_TEX);
            for (int i = 0; i < v.length; i += 5) {
                builder.addVertex(v[i], v[i + 1], v[i + 2]).setUv(v[i + 3], v[i + 4]);
            }
            try (var meshData = builder.buildOrThrow()) {
                var buffer = RenderSystem.getDevice().createBuffer(() -> "Torlerio mesh", 32, meshData.vertexBuffer());
                return new McMesh(buffer, meshData.drawState().indexCount());
            }
        }
    }

    @Override
    public void begin(Object worldProjection) {
        // Both clear values are empty, so the pass draws over the colour and depth already in the
        // main target.
        var target = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Torlerio",
                target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty()
        );
        RenderSystem.bindDefaultUniforms(pass);
        pass.setPipeline(RenderSystem.getCompiledPipeline(PIPELINE));
    }

    @Override
    public void draw(Mesh mesh, Texture texture, float alpha) {
        var pass = this.pass;
        if (pass == null) {
            return;
        }
        var m = (McMesh) mesh;
        // The colour modulator is white with only alpha varied, which is how the per-draw alpha
        // reaches the translucent pipeline.
        GpuBufferSlice transforms = RenderSystem.getDynamicUniforms().writeTransform(
                RenderSystem.getModelViewMatrixCopy(), new Vector4f(1.0F, 1.0F, 1.0F, alpha)
        );
        pass.setUniform("DynamicTransforms", transforms);
        if (sampler == null) {
            sampler = RenderSystem.getSamplerCache().getSampler(
                    AddressMode.REPEAT, AddressMode.CLAMP_TO_EDGE, FilterMode.NEAREST, FilterMode.NEAREST, false
            );
        }
        // Quads use the renderer's shared sequential index buffer, requested with at least
        // indexCount indices, so meshes carry no index data.
        var quadIndices = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
        pass.setUniform("Sampler0", ((McTexture) texture).texture().getTextureView(), sampler);
        pass.setVertexBuffer(0, m.buffer().slice());
        pass.setIndexBuffer(quadIndices.getBuffer(m.indexCount()), quadIndices.type());
        pass.drawIndexed(m.indexCount(), 1, 0, 0, 0);
    }

    @Override
    public void end() {
        // pass is cleared after closing, so draws after end do nothing until the next begin.
        if (pass != null) {
            pass.close();
        }
        pass = null;
    }
}
