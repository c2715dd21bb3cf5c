// Stand-in for renderpearl.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(BlendFunction blend) {}
