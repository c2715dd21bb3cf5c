// Stand-in for NeoForge.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public class ConfigurationScreen extends Screen {
  private final ModContainer container;
  private final Screen parent;

  public ConfigurationScreen(ModContainer container, Screen parent) {
    super(Component.literal(container.modId));
    this.container = container;
    this.parent = parent;
  }

  @Override
  protected void init() {
    addRenderableWidget(new ContainerObjectSelectionList<Row>(minecraft, width, height - 64, 32, 24) {
      {
        container.configs.values().forEach(spec -> spec.values.forEach(value -> addEntry(new Row(value))));
      }
    });
    addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> minecraft.setScreen(parent)).bounds(width / 2 - 100, height - 27, 200, 20).build());
  }

  /** A value's label and a button showing it; booleans and enums move on when clicked. */
  private final class Row extends ContainerObjectSelectionList.Entry<Row> {
    private final Component label;
    private final Button button;

    @SuppressWarnings("unchecked")
    Row(ConfigValue<?> value) {
      label = Component.translatable(container.modId + ".configuration." + value.key());
      var config = (ConfigValue<Object>) value;
      button = Button.builder(Component.literal(value.get().toString()), b -> {
        Object v = config.get();
        Object[] all = v instanceof Enum<?> e ? e.getDeclaringClass().getEnumConstants() : v instanceof Boolean ? new Object[] {true, false} : new Object[] {v};
        config.set(all[(List.of(all).indexOf(v) + 1) % all.length]);
        b.setMessage(Component.literal(config.get().toString()));
      }).build();
    }

    @Override
    public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
      graphics.text(font, label.getString(), getContentX(), getContentY() + 6, -1);
      button.setX(getContentXMiddle());
      button.setY(getContentY());
      button.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public List<AbstractWidget> children() { return List.of(button); }
  }
}
