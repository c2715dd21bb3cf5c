// Stand-in for NeoForge's RenderLevelStageEvent (net.neoforged.neoforge.client.event): posted at each level render stage.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Matrix4f modelView;

    public RenderLevelStageEvent(Stage stage, Matrix4f modelView) {
        this.stage = stage;
        this.modelView = modelView;
    }

    public Stage getStage() {
        return stage;
    }

    public Matrix4f getModelViewMatrix() {
        return modelView;
    }

    public enum Stage { AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_TRANSLUCENT_BLOCKS, AFTER_LEVEL }
}
