// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

public class RenderPipelines {
  public static final String GLOBALS_SNIPPET = "Globals";
  public static RenderPipeline register(RenderPipeline pipeline) { return pipeline; }
}
