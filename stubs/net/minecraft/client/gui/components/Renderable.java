// Stand-in for Minecraft's Renderable (net.minecraft.client.gui.components): something a screen draws (both vintages).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface Renderable {
    void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
