// Stand-in for renderpearl's ColorTargetState (com.mojang.renderpearl.api.pipeline): how colour is written.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(BlendFunction blend) {}
