// Stand-in for renderpearl's CompiledRenderPipeline (com.mojang.renderpearl.api.pipeline).
package com.mojang.renderpearl.api.pipeline;

public record CompiledRenderPipeline(RenderPipeline info) {}
