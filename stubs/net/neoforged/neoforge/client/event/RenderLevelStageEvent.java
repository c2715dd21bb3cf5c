// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
  private final Stage stage;
  private final Matrix4f modelView;
  public RenderLevelStageEvent(Stage stage, Matrix4f modelView) { this.stage = stage; this.modelView = modelView; }
  public Stage getStage() { return stage; }
  public Matrix4f getModelViewMatrix() { return modelView; }
  public enum Stage { AFTER_SKY, AFTER_LEVEL }
}
