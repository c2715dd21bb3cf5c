// Stand-in for renderpearl's RenderPipeline (com.mojang.renderpearl.api.pipeline): shaders, bindings, vertex layout.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, String vertexShader, String fragmentShader, List<BindGroupLayout> layouts,
                             ColorTargetState colorTarget, boolean cull, VertexFormat vertexFormat, PrimitiveTopology topology) {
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
        private String vertexShader, fragmentShader;
        private ColorTargetState colorTarget;
        private boolean cull = true;
        private VertexFormat vertexFormat;
        private PrimitiveTopology topology;

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            layouts.add(layout);
            return this;
        }

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(String shader) {
            vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(String shader) {
            fragmentShader = shader;
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            colorTarget = state;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Builder withVertexBinding(int slot, VertexFormat format) {
            vertexFormat = format;
            return this;
        }

        public Builder withPrimitiveTopology(PrimitiveTopology topology) {
            this.topology = topology;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, vertexShader, fragmentShader, List.copyOf(layouts), colorTarget, cull,
                    vertexFormat, topology);
        }
    }
}
