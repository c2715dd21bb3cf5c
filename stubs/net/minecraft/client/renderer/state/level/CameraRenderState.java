// Stand-in for Minecraft's CameraRenderState: the camera's fog.
package net.minecraft.client.renderer.state.level;

import net.minecraft.client.renderer.fog.FogData;

public class CameraRenderState {
    public final FogData fogData = new FogData();
}
