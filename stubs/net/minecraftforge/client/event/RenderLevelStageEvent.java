// Stand-in for Forge.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.eventbus.api.Event;

public record RenderLevelStageEvent(Stage getStage, PoseStack getPoseStack) implements Event {
  public enum Stage { AFTER_SKY }
}
