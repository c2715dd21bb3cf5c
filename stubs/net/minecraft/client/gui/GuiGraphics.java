// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics extends GuiGraphicsExtractor {
  public void m_280653_(Font font, Component text, int x, int y, int rgb) { centeredText(font, text, x, y, rgb); }
  public void m_280488_(Font font, String text, int x, int y, int rgb) { text(font, text, x, y, rgb); }
}
