// Stand-in for Minecraft 1.20.1's GuiGraphics (net.minecraft.client.gui, SRG names): records every text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<GuiGraphicsExtractor.Text> drawn = new ArrayList<>();

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int rgb) {
        String s = text.getString();
        drawn.add(new GuiGraphicsExtractor.Text(s, x - font.width(s) / 2, y, rgb));
    }

    /** drawString; returns the x after the text */
    public int m_280488_(Font font, String text, int x, int y, int rgb) {
        drawn.add(new GuiGraphicsExtractor.Text(text, x, y, rgb));
        return x + font.width(text);
    }
}
