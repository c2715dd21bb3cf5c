// Stand-in for renderpearl's RenderPipeline (com.mojang.renderpearl.api.pipeline): a location and the bindings it needs.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, List<BindGroupLayout> layouts) {
    /** Shared bindings a pipeline starts from. */
    public record Snippet(List<BindGroupLayout> layouts) {}

    public static Builder builder(Snippet... snippets) {
        var builder = new Builder();
        for (Snippet s : snippets) builder.layouts.addAll(s.layouts());
        return builder;
    }

    public static final class Builder {
        private final List<BindGroupLayout> layouts = new ArrayList<>();
        private Identifier location;

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            layouts.add(layout);
            return this;
        }

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(String shader) {
            return this;
        }

        public Builder withFragmentShader(String shader) {
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            return this;
        }

        public Builder withCull(boolean cull) {
            return this;
        }

        public Builder withVertexBinding(int slot, VertexFormat format) {
            return this;
        }

        public Builder withPrimitiveTopology(PrimitiveTopology topology) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, List.copyOf(layouts));
        }
    }
}
