// Stand-in for Minecraft's GuiEventListener (net.minecraft.client.gui.components.events): marker for input receivers.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
