// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.world.attribute.EnvironmentAttributeProbe;
import net.minecraft.world.level.material.FogType;
import org.joml.Vector4f;

public class GameRenderer {
  private final Camera camera = new Camera();
  private final State state = new State();
  private final RenderTarget target = new RenderTarget(854, 480);
  public Camera mainCamera() { return camera; }
  public State gameRenderState() { return state; }
  public RenderTarget mainRenderTarget() { return target; }
  public static class Camera {
    public Vec3 pos = new Vec3(0, 0, 0);
    public final EnvironmentAttributeProbe probe = new EnvironmentAttributeProbe();
    public Vec3 position() { return pos; }
    public FogType getFluidInCamera() { return FogType.NONE; }
    public EnvironmentAttributeProbe attributeProbe() { return probe; }
  }
  public static class Vec3 {
    public final double x, y, z;
    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
  }
  public static class State {
    public final State levelRenderState = this, cameraRenderState = this, fogData = this;
    public Vector4f color = new Vector4f(0.75F, 0.85F, 1.0F, 1.0F);
  }
}
