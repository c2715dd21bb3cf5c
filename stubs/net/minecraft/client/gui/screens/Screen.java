// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screens): a titled screen holding widgets (both vintages).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class Screen {
    public Minecraft minecraft, f_96541_;
    public Font font, f_96547_;
    public int width, height, f_96543_, f_96544_;
    public final Component title, f_96539_;
    /** Host: the widgets added, in order. */
    public final List<Renderable> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = f_96539_ = title; }

    /** Opens the screen at that size: sets the fields, rebuilds the widgets. */
    public void init(Minecraft mc, int width, int height) {
        minecraft = f_96541_ = mc;
        font = f_96547_ = mc.font;
        this.width = f_96543_ = width;
        this.height = f_96544_ = height;
        widgets.clear();
        init();
        m_7856_();
    }

    protected void init() {}
    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { return addRenderableWidget(widget); }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable w : widgets) w.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable w : widgets) w.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {}

    public void onClose() { minecraft.setScreen(null); }
    public void m_7379_() { minecraft.setScreen(null); }
}
