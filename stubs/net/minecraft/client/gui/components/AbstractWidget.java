// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, NarratableEntry {
  public int x, y, width, height;
  Component message;
  public AbstractWidget(int x, int y, int w, int h, Component message) {
    this.x = x;
    this.y = y;
    width = w;
    height = h;
    this.message = message;
  }
  public void onClick() {}
  public Component getMessage() { return message; }
  public void setMessage(Component message) { this.message = message; }
  public void m_93666_(Component message) { this.message = message; }
  /**
   * The tooltip is discarded here, while Minecraft's widget keeps it to show on hover.
   */
  public void setTooltip(Tooltip tooltip) {}
  public void m_257544_(Tooltip tooltip) {}
  public void setX(int x) { this.x = x; }
  public void m_252865_(int x) { this.x = x; }
  public void setY(int y) { this.y = y; }
  public void m_253211_(int y) { this.y = y; }
  public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    g.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, -1);
  }
  public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float delta) { extractRenderState(g, mouseX, mouseY, delta); }
}
