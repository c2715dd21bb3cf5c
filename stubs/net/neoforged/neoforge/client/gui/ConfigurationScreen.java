// Stand-in for NeoForge.
package net.neoforged.neoforge.client.gui;

import java.util.*;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public class ConfigurationScreen extends Screen {
  private final ModContainer container;
  private final Screen parent;
  private final Map<Integer, Component> labels = new HashMap<>();

  public ConfigurationScreen(ModContainer container, Screen parent) {
    super(Component.literal(container.modId));
    this.container = container;
    this.parent = parent;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void init() {
    int y = 32;
    for (var spec : container.configs.values()) {
      for (var value : spec.values) {
        var config = (ConfigValue<Object>) value;
        labels.put(y, Component.translatable(container.modId + ".configuration." + value.key()));
        addRenderableWidget(Button.builder(Component.literal(value.get().toString()), b -> {
          Object v = config.get();
          // Values that are neither enum nor boolean cycle back to themselves, so numbers cannot
          // be edited here, unlike NeoForge's screen.
          Object[] all = v instanceof Enum<?> e ? e.getDeclaringClass().getEnumConstants() : v instanceof Boolean ? new Object[] {true, false} : new Object[] {v};
          config.set(all[(List.of(all).indexOf(v) + 1) % all.length]);
          b.setMessage(Component.literal(config.get().toString()));
        }).bounds(width / 2, y, 110, 20).build());
        y += 24;
      }
    }
    // Done only returns to the parent; nothing is saved, whereas NeoForge writes changed values to
    // the file.
    addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> minecraft.setScreen(parent)).bounds(width / 2 - 100, y, 200, 20).build());
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    labels.forEach((y, label) -> graphics.text(font, label.getString(), 20, y + 6, -1));
  }
}
