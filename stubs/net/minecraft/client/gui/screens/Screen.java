// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
  public record Gui(Minecraft minecraft) {
    public void setScreen(Screen screen) { minecraft.setScreen(screen); }
  }
  public Minecraft minecraft, f_96541_;
  public Font font, f_96547_;
  public int width, height, f_96543_, f_96544_;
  public Component title, f_96539_;
  public List<AbstractWidget> widgets = new ArrayList<>();
  protected Screen(Component title) { this.title = f_96539_ = title; }
  public void init(Minecraft minecraft, int w, int h) {
    this.minecraft = f_96541_ = minecraft;
    font = f_96547_ = minecraft.font;
    width = f_96543_ = w;
    height = f_96544_ = h;
    widgets.clear();
    init();
    m_7856_();
  }
  protected void init() {}
  protected void m_7856_() {}
  protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
  protected <T extends AbstractWidget> T m_142416_(T widget) { return addRenderableWidget(widget); }
  public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    for (AbstractWidget widget : widgets) widget.extractRenderState(g, mouseX, mouseY, delta);
  }
  public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float delta) { extractRenderState(g, mouseX, mouseY, delta); }
  public void m_280273_(GuiGraphics g) {}
  /**
   * Does nothing here, while Minecraft's Screen.onClose closes the screen.
   */
  public void onClose() {}
  public void m_7379_() {}
}
