// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import net.minecraft.client.renderer.state.level.SkyRenderState;

public class SkyRenderer {
  public void render(GpuBufferSlice skyFog, SkyRenderState state) {
    RenderSystem.DRAWS.add(new RenderSystem.Draw("minecraft:pipeline/sky", null, 48, 1));
  }
}
