// Stand-in for renderpearl's GpuTextureView (com.mojang.renderpearl.api.textures): the texture's pixels on the "GPU".
package com.mojang.renderpearl.api.textures;

public class GpuTextureView implements AutoCloseable {
    public final String label;
    public final int width, height;
    /** The uploaded pixels, as stored (ABGR). */
    public final int[] pixels;
    public int uploads;
    public boolean closed;

    public GpuTextureView(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    @Override
    public void close() {
        closed = true;
    }
}
