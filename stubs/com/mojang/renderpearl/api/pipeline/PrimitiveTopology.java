// Stand-in for renderpearl's PrimitiveTopology (com.mojang.renderpearl.api.pipeline).
package com.mojang.renderpearl.api.pipeline;

public enum PrimitiveTopology {
    TRIANGLES, QUADS;

    /** Indices needed to draw this many vertices (a quad is two triangles). */
    public int indexCount(int vertices) {
        return this == QUADS ? vertices / 4 * 6 : vertices;
    }
}
