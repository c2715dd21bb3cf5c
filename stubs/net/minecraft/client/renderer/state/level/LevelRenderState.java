// Stand-in for Minecraft's LevelRenderState: the level part of the frame state.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
