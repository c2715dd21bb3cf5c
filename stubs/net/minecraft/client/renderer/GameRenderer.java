// Stand-in for Minecraft's GameRenderer: the camera, the extracted render state and the main target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.state.GameRenderState;

public class GameRenderer {
    private final Camera camera = new Camera();
    private final GameRenderState state = new GameRenderState();
    private final RenderTarget target = new RenderTarget(854, 480);

    public Camera mainCamera() {
        return camera;
    }

    public GameRenderState gameRenderState() {
        return state;
    }

    public RenderTarget mainRenderTarget() {
        return target;
    }
}
