// Stand-in for Minecraft's AbstractWidget (net.minecraft.client.gui.components): a placed widget drawing its message.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    public int x, y, width, height;
    public Component message;
    public Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    /** Host: a click on the widget. */
    public void onClick() {}

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void m_93666_(Component message) { setMessage(message); }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public void m_257544_(Tooltip tooltip) { setTooltip(tooltip); }
    public void setX(int x) { this.x = x; }
    public void m_252865_(int x) { setX(x); }
    public void setY(int y) { this.y = y; }
    public void m_253211_(int y) { setY(y); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
