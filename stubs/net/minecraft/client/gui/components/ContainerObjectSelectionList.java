// Stand-in for Minecraft's ContainerObjectSelectionList (net.minecraft.client.gui.components): rows laid out top to bottom.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    public final List<E> entries = new ArrayList<>();
    public final int itemHeight;
    public int f_93388_;

    /** 26.x: list at y, height high. */
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.f_93388_ = width;
        this.itemHeight = itemHeight;
    }

    /** 1.20.1: list from top to bottom. */
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this(minecraft, width, bottom - top, top, itemHeight);
    }

    protected int addEntry(E entry) { entries.add(entry); return entries.size() - 1; }
    protected int m_7085_(E entry) { return addEntry(entry); }

    public int getRowWidth() { return 220; }
    public int m_5759_() { return getRowWidth(); }
    /** scrollbar x */
    protected int m_5756_() { return f_93388_ / 2 + 124; }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < entries.size(); i++) {
            E e = entries.get(i);
            e.place(this, i);
            e.extractContent(graphics, mouseX, mouseY, e.hovered(mouseX, mouseY), partialTick);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < entries.size(); i++) {
            E e = entries.get(i);
            e.place(this, i);
            e.m_6311_(graphics, i, e.top, e.left, e.width, e.height, mouseX, mouseY, e.hovered(mouseX, mouseY), partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        int left, top, width, height;

        void place(ContainerObjectSelectionList<?> list, int index) {
            width = list.m_5759_();
            left = list.x + (list.width - width) / 2;
            top = list.y + index * list.itemHeight;
            height = list.itemHeight - 4;
        }

        boolean hovered(int mx, int my) { return mx >= left && mx < left + width && my >= top && my < top + height; }

        public int getContentX() { return left; }
        public int getContentY() { return top; }
        public int getContentWidth() { return width; }
        public int getContentXMiddle() { return left + width / 2; }

        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {}
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {}
        public List<? extends GuiEventListener> children() { return List.of(); }
        public List<? extends GuiEventListener> m_6702_() { return List.of(); }
        public List<? extends NarratableEntry> narratables() { return List.of(); }
        public List<? extends NarratableEntry> m_142437_() { return List.of(); }

        /** Host: the row's widgets, whichever vintage supplied them. */
        public List<? extends GuiEventListener> widgets() { return children().isEmpty() ? m_6702_() : children(); }
    }
}
