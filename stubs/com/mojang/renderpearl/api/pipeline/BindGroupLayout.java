// Stand-in for renderpearl's BindGroupLayout (com.mojang.renderpearl.api.pipeline): one named binding a pipeline needs.
package com.mojang.renderpearl.api.pipeline;

public record BindGroupLayout(String name, boolean texture) {}
