// Stand-in for Minecraft's RenderPipelines (net.minecraft.client.renderer): the registered pipelines.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;

public final class RenderPipelines {
    public static final RenderPipeline.Snippet GLOBALS_SNIPPET = new RenderPipeline.Snippet(List.of(BindGroupLayouts.GLOBALS));
    /** Every registered pipeline (host-facing). */
    public static final List<RenderPipeline> REGISTERED = new ArrayList<>();

    private RenderPipelines() {}

    public static RenderPipeline register(RenderPipeline pipeline) {
        REGISTERED.add(pipeline);
        return pipeline;
    }
}
