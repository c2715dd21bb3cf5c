// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
  public List<E> entries = new ArrayList<>();
  public int f_93388_, itemHeight;
  public ContainerObjectSelectionList(Minecraft minecraft, int w, int h, int y, int itemHeight) {
    super(0, y, w, h, null);
    f_93388_ = w;
    this.itemHeight = itemHeight;
  }
  public ContainerObjectSelectionList(Minecraft minecraft, int w, int h, int top, int bottom, int itemHeight) { this(minecraft, w, bottom - top, top, itemHeight); }
  protected void addEntry(E entry) { entries.add(entry); }
  protected void m_7085_(E entry) { entries.add(entry); }
  public int getRowWidth() { return 220; }
  public int m_5759_() { return getRowWidth(); }
  protected int m_5756_() { return 0; }
  /**
   * Every entry is drawn at y plus its index times itemHeight, with hovered always false and no
   * scrolling or clipping as in Minecraft's list.
   */
  public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    for (int i = 0; i < entries.size(); i++) {
      E e = entries.get(i);
      e.width = m_5759_();
      e.left = x + (width - e.width) / 2;
      e.top = y + i * itemHeight;
      e.extractContent(g, mouseX, mouseY, false, delta);
      if (g instanceof GuiGraphics old) e.m_6311_(old, i, e.top, e.left, e.width, itemHeight - 4, mouseX, mouseY, false, delta);
    }
  }
  public abstract static class Entry<E extends Entry<E>> {
    int left, top, width;
    public int getContentX() { return left; }
    public int getContentY() { return top; }
    public int getContentWidth() { return width; }
    public int getContentXMiddle() { return left + width / 2; }
    public void extractContent(GuiGraphicsExtractor g, int mouseX, int mouseY, boolean hovered, float delta) {}
    public void m_6311_(GuiGraphics g, int index, int top, int left, int w, int h, int mouseX, int mouseY, boolean hovered, float delta) {}
    public List<? extends GuiEventListener> children() { return List.of(); }
    public List<? extends GuiEventListener> m_6702_() { return children(); }
    public List<? extends NarratableEntry> narratables() { return List.of(); }
    public List<? extends NarratableEntry> m_142437_() { return List.of(); }
    public List<? extends GuiEventListener> widgets() { return m_6702_(); }
  }
}
