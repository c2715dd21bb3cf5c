// Stand-in for Minecraft's NarratableEntry (net.minecraft.client.gui.narration): marker for narrated elements.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
