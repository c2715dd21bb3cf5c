// Stand-in for renderpearl.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
  public static Builder builder(String... snippets) { return new Builder(); }
  public static class Builder {
    private Identifier location;
    public Builder withLocation(Identifier location) { this.location = location; return this; }
    public Builder withBindGroupLayout(String layout) { return this; }
    public Builder withVertexShader(String shader) { return this; }
    public Builder withFragmentShader(String shader) { return this; }
    public Builder withColorTargetState(ColorTargetState state) { return this; }
    public Builder withCull(boolean cull) { return this; }
    public Builder withVertexBinding(int slot, DefaultVertexFormat format) { return this; }
    public Builder withPrimitiveTopology(PrimitiveTopology topology) { return this; }
    public RenderPipeline build() { return new RenderPipeline(location); }
  }
}
