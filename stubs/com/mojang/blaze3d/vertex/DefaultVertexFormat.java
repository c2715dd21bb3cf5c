// Stand-in for Minecraft's DefaultVertexFormat (com.mojang.blaze3d.vertex): the formats used.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /** 3 floats. */
    /** 3 floats position, 2 floats UV. */
    public static final VertexFormat POSITION_TEX = new VertexFormat(20);

    private DefaultVertexFormat() {}
}
