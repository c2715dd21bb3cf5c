// Stand-in for Minecraft 26.x.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
  public record Text(String text, int x, int y, int colour) {}
  public final List<Text> drawn = new ArrayList<>();
  public void centeredText(Font font, Component text, int x, int y, int argb) { text(font, text.getString(), x - font.width(text.getString()) / 2, y, argb); }
  public void text(Font font, String text, int x, int y, int argb) { drawn.add(new Text(text, x, y, argb)); }
}
