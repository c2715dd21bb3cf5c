// Stand-in for Minecraft's DynamicUniforms (net.minecraft.client.renderer): per-draw transform buffers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.joml.Matrix4fc;
import org.joml.Vector4fc;

public class DynamicUniforms {
    /** Writes the model-view matrix (bytes 0..63) and colour modulator (64..79) into a new uniform buffer. */
    public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc color) {
        var bytes = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN);
        for (float f : modelView.get(new float[16])) bytes.putFloat(f); // JOML's ByteBuffer writers need direct buffers
        bytes.putFloat(color.x()).putFloat(color.y()).putFloat(color.z()).putFloat(color.w()).flip();
        return RenderSystem.getDevice().createBuffer(() -> "DynamicTransforms", 128, bytes).slice();
    }
}
