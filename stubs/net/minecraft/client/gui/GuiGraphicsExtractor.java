// Stand-in for Minecraft 26.x's GuiGraphicsExtractor (net.minecraft.client.gui): records every text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    /** One drawn text; x is its left edge. */
    public record Text(String text, int x, int y, int colour) {}

    public final List<Text> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int argb) {
        String s = text.getString();
        drawn.add(new Text(s, x - font.width(s) / 2, y, argb));
    }

    public void text(Font font, String text, int x, int y, int argb) { drawn.add(new Text(text, x, y, argb)); }
}
