// Stand-in for Minecraft's RenderTarget (com.mojang.blaze3d.pipeline): a colour and a depth texture.
package com.mojang.blaze3d.pipeline;

import com.mojang.renderpearl.api.textures.GpuTextureView;

public class RenderTarget {
    private final GpuTextureView color, depth;

    public RenderTarget(int width, int height) {
        color = new GpuTextureView("Main color", width, height);
        depth = new GpuTextureView("Main depth", width, height);
    }

    public GpuTextureView getColorTextureView() {
        return color;
    }

    public GpuTextureView getDepthTextureView() {
        return depth;
    }
}
