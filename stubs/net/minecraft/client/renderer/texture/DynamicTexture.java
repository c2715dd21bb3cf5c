// Stand-in for Minecraft's DynamicTexture (net.minecraft.client.renderer.texture): a NativeImage uploaded on demand.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.util.function.Supplier;
import org.lwjgl.system.MemoryUtil;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage image) {
        pixels = image;
        textureView = new GpuTextureView(label.get(), image.width, image.height);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    /** Copies the image's pixels into the texture view. */
    public void upload() {
        MemoryUtil.memIntBuffer(pixels.getPointer(), textureView.pixels.length).get(textureView.pixels);
        textureView.uploads++;
    }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
        super.close();
    }
}
