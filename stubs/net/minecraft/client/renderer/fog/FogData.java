// Stand-in for Minecraft's FogData: the fog colour (RGBA, 0..1).
package net.minecraft.client.renderer.fog;

import org.joml.Vector4f;

public class FogData {
    public Vector4f color = new Vector4f(0.75F, 0.85F, 1.0F, 1.0F);
}
