// Stand-in for Minecraft.
package net.minecraft.client.gui;

public class Font {
  public int width(String s) { return s.length() * 6; }
  /**
   * Every character counts as 6 pixels, and a width past the string's end throws, while Minecraft
   * returns the whole string.
   */
  public String plainSubstrByWidth(String s, int width) { return s.substring(0, width / 6); }
  public int m_92895_(String s) { return width(s); }
  public String m_92834_(String s, int width) { return plainSubstrByWidth(s, width); }
}
