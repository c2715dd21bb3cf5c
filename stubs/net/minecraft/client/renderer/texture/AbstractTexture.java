// Stand-in for Minecraft's AbstractTexture (net.minecraft.client.renderer.texture): a texture with a GPU view.
package net.minecraft.client.renderer.texture;

import com.mojang.renderpearl.api.textures.GpuTextureView;

public abstract class AbstractTexture implements AutoCloseable {
    protected GpuTextureView textureView;

    public GpuTextureView getTextureView() {
        return textureView;
    }

    @Override
    public void close() {
        textureView.close();
    }
}
