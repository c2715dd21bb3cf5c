// Stand-in for Minecraft's Font (net.minecraft.client.gui): fixed-width text metrics, 6 px per char.
package net.minecraft.client.gui;

public class Font {
    public int width(String s) { return s.length() * 6; }

    public String plainSubstrByWidth(String s, int width) { return s.substring(0, Math.max(0, Math.min(s.length(), width / 6))); }

    public int m_92895_(String s) { return width(s); }

    public String m_92834_(String s, int width) { return plainSubstrByWidth(s, width); }
}
