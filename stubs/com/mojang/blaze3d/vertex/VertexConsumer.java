// Stand-in for Minecraft's VertexConsumer (com.mojang.blaze3d.vertex): takes vertex elements.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setUv(float u, float v);
}
