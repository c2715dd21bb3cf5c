// Stand-in for Minecraft's PoseStack (com.mojang.blaze3d.vertex), SRG-named as Forge 1.20.1 calls it.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose(new Matrix4f());

    /** SRG name of last(): the top pose. */
    public Pose m_85850_() {
        return pose;
    }

    /** m_252922_ is the SRG name of pose(): the model-view matrix (mutable, host-settable). */
    public record Pose(Matrix4f m_252922_) {}
}
